/*
 * Checks, headless, that each public static String field of ImageFactory names an image whose
 * width and height match the id's size suffix. Also checks that ISWInstallStepPanel renders an
 * InstallStepsDataEngine's steps into its JTextPane. The step helper builds data elements from
 * text and attribute pairs. The panel test refreshes on the event thread, then reads text, icons,
 * colours, bold and x-positions back from the pane's StyledDocument via assertIcon and assertText.
 */
package com.sun.directory.wps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.directory.wps.ui.gui.util.ISWInstallStepPanel;
import com.sun.directory.wps.ui.gui.util.ISWInstallStepTextPane.DataEngineDataElement;
import com.sun.directory.wps.ui.gui.util.ISWInstallStepTextPane.DefaultImplDataElement;
import com.sun.directory.wps.ui.gui.util.InstallStepsDataEngine;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ImageFactory's images and the install-steps view, checked through the pane's document
 * (headless).
 */
public class InstallStepPanelTest {

    @BeforeClass
    public static void headless() {
        // Set in @BeforeClass so it is in place before any test in this class touches AWT or
        // Swing.
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void everyImageIdHasAnImageOfItsSize() throws Exception {
        // getFields returns only public fields, inherited ones included; the filter keeps the
        // static String ids.
        for (Field f : ImageFactory.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                String id = (String) f.get(null);
                ImageIcon icon = ImageFactory.getImage(id);
                assertNotNull(id, icon);
                // An id ending "_24" must give a 24 by 24 icon; an id with no such suffix must be
                // 16 by 16.
                int size = id.matches(".*_(16|24|32|48)") ? Integer.parseInt(
                        id.substring(id.lastIndexOf('_') + 1)) : 16;
                assertEquals(id, size, icon.getIconWidth());
                assertEquals(id, size, icon.getIconHeight());
            }
        }
        // An unknown id gives null rather than an exception.
        assertNull(ImageFactory.getImage("NO_SUCH_IMAGE"));
    }

    /** One step: the text and its attribute pairs. */
    private static DataEngineDataElement step(String text, Object... attrs) {
        // With no attribute pairs the map stays null, so the plain step is built with a null map.
        Map<String, Object> map = null;
        if (attrs.length > 0) {
            map = new HashMap<String, Object>();
            // Attributes are read as name, value pairs; an odd count would throw
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < attrs.length; i += 2) {
                map.put((String) attrs[i], attrs[i + 1]);
            }
        }
        return new DefaultImplDataElement(map, text);
    }

    @Test
    public void panelShowsTheEnginesStepsWithBulletsGraphicsAndErrorColours() throws Exception {
        final List<Object> steps = new ArrayList<Object>();
        steps.add(step("Install the core", DataEngineDataElement.ATTRIBUTE_BULLET, true));
        steps.add(step("Configure failed", DataEngineDataElement.ATTRIBUTE_ERROR, true,
                DataEngineDataElement.ATTRIBUTE_ACTIONABLE, true));
        steps.add(step("Log in failed", DataEngineDataElement.ATTRIBUTE_ERROR, true));
        steps.add(step("Done already", DataEngineDataElement.ATTRIBUTE_ACTIONED, true,
                DataEngineDataElement.ATTRIBUTE_GRAPHIC, ImageFactory.DONE_16));
        steps.add(step("Indented detail", DataEngineDataElement.ATTRIBUTE_LEFTINDENT, true));
        steps.add(step("Plain note"));
        InstallStepsDataEngine engine = new InstallStepsDataEngine() {
            public List getDataAndAttributes() {
                return steps;
            }
        };
        JLabel label = new JLabel("Steps");
        final ISWInstallStepPanel panel = new ISWInstallStepPanel(label, engine);
        // The pane is the view inside the scroll pane that is the panel's first child.
        JTextPane pane = (JTextPane) ((JScrollPane) panel.getComponent(0)).getViewport()
                .getView();
        // The label is set as the label for the pane itself.
        assertTrue(label.getLabelFor() == pane);

        // refresh twice: the second replaces the first
        SwingUtilities.invokeAndWait(panel::refresh);
        SwingUtilities.invokeAndWait(panel::refresh);
        // An empty task queued after both refreshes returns only once anything they posted to the
        // event queue ahead of it has run.
        SwingUtilities.invokeAndWait(() -> { });

        StyledDocument doc = pane.getStyledDocument();
        String text = doc.getText(0, doc.getLength());
        // Bulleted and graphic steps gain a leading space that carries the icon; each step
        // appearing once shows the second refresh replaced the first.
        assertEquals(" Install the core\nConfigure failed\nLog in failed\n"
                + " Done already\nIndented detail\nPlain note\n", text);

        // The icon sits on the space just before the step text.
        assertIcon(doc, text.indexOf(" Install"));
        assertText(doc, text.indexOf("Install"), null, true);
        // Error plus actionable gives red bold text, error alone red plain text, and actioned
        // gray.
        assertText(doc, text.indexOf("Configure"), Color.RED, true);
        assertText(doc, text.indexOf("Log in"), Color.RED, false);
        assertIcon(doc, text.indexOf(" Done"));
        assertText(doc, text.indexOf("Done"), Color.GRAY, false);
        assertText(doc, text.indexOf("Plain"), null, false);

        // the left-indented step starts 144 to the right of the others; the next is not indented
        final double[] x = new double[3];
        SwingUtilities.invokeAndWait(() -> {
            // A size is given so the pane has a layout for modelToView2D to measure.
            pane.setSize(600, 400);
            try {
                x[0] = pane.modelToView2D(text.indexOf("Log in")).getX();
                x[1] = pane.modelToView2D(text.indexOf("Indented")).getX();
                x[2] = pane.modelToView2D(text.indexOf("Plain")).getX();
            } catch (BadLocationException e) {
                throw new IllegalStateException(e);
            }
        });
        // The delta of 0 demands an exact offset.
        assertEquals(x[0] + 144, x[1], 0);
        assertEquals(x[0], x[2], 0);
    }

    private static void assertIcon(StyledDocument doc, int offset) {
        Icon icon = StyleConstants.getIcon(doc.getCharacterElement(offset).getAttributes());
        assertNotNull("no graphic at " + offset, icon);
    }

    private static void assertText(StyledDocument doc, int offset, Color colour, boolean bold) {
        Element run = doc.getCharacterElement(offset);
        AttributeSet attrs = run.getAttributes();
        // A text run must carry no icon, which keeps it apart from the bullet's run.
        assertNull(StyleConstants.getIcon(attrs));
        Object foreground = attrs.getAttribute(StyleConstants.Foreground);
        if (colour != null) {
            assertEquals("colour at " + offset, colour, foreground);
        } else {
            // With no colour expected, only red and gray are ruled out; the foreground may be
            // absent or some other colour.
            assertFalse("colour at " + offset,
                    Color.RED.equals(foreground) || Color.GRAY.equals(foreground));
        }
        assertEquals("bold at " + offset, bold, StyleConstants.isBold(attrs));
    }
}
