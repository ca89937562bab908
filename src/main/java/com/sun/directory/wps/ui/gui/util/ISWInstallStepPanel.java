/*
 * Holds an ISWInstallStepTextPane inside a scroll pane that fills this BorderLayout panel, with
 * the steps coming from the given data engine. The constructor and getInstance both run
 * initialize, which links the optional label to the text pane and matches backgrounds to that
 * label or to a default JLabel. refresh forwards to the text pane, which re-reads and redraws the
 * steps.
 */
package com.sun.directory.wps.ui.gui.util;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// ISWInstallStepPanel - extends JPanel
//
// Displays the install steps provided via an InstallStepsDataEngine
// in a scrollable ISWInstallStepTextPane
public class ISWInstallStepPanel
    extends JPanel
{
    private ISWInstallStepTextPane textPane = null;
    private JLabel labelFor = null;

    // preferred and max sizes for the scroll pane's container
    public Dimension SCROLL_PANE_PREF_SIZE = new Dimension(200, 150);
    public Dimension SCROLL_PANE_MAX_SIZE = new Dimension(2000, 150);

    public static ISWInstallStepPanel
    getInstance(JLabel ourLabel, InstallStepsDataEngine dataEngine)
    {
        return new ISWInstallStepPanel(ourLabel, dataEngine);
    }

    public ISWInstallStepPanel(JLabel ourLabel, InstallStepsDataEngine dataEngine)
    {
        initialize(ourLabel, dataEngine);
    }

    public void
    initialize(JLabel label, InstallStepsDataEngine dataEngine)
    {
        labelFor = label;

        setLayout(new BorderLayout());

        // A null engine here makes the text pane fall back to its sample steps.
        textPane = new ISWInstallStepTextPane(dataEngine);
        if (labelFor != null) {
            // Links the label to the pane, so the label's mnemonic moves focus to the step text.
            labelFor.setLabelFor(textPane);
        }
        textPane.setEditable(false);
        if (labelFor != null) {
            textPane.setBackground(labelFor.getBackground());
        } else {
            // Without a label, a throwaway JLabel supplies the current look-and-feel label
            // background.
            JLabel tempLabel = new JLabel("temp");
            textPane.setBackground(tempLabel.getBackground());
        }

        JScrollPane scrolly = new JScrollPane(textPane);
        // Matching the viewport keeps the area below short text the same colour as the text
        // itself.
        scrolly.getViewport().setBackground(textPane.getBackground());

        add(scrolly, BorderLayout.CENTER);
    }

    public void
    refresh()
    {
        // Clears and redraws, because the pane's no-argument refresh passes true.
        textPane.refresh();
    }

}
