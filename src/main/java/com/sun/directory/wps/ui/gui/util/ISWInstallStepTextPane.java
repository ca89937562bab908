/*
 * Turns the list of steps from an InstallStepsDataEngine into styled text in this pane, using the
 * print, println and style members inherited from ISWTextPane. Each element pairs its data with an
 * attribute map; refresh reads the map's style, flag and graphic entries and picks one text style,
 * an optional bullet and graphic, and whether the line is ended. When no engine is supplied, the
 * inner DefaultInstallStepsDataEngine provides fourteen sample steps. refresh() clears the pane
 * before redrawing, while refresh(false) appends to what is already shown.
 */
package com.sun.directory.wps.ui.gui.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.text.Style;

import com.sun.directory.wps.ui.ImageFactory;

// ISWInstallStepTextPane - extends ISWTextPane
//
// Displays a list of install steps, styled according to their attributes
public class ISWInstallStepTextPane
    extends ISWTextPane
{
    /**
     * Plain holder of an attribute map and a data object; it keeps the references it is given, so
     * later changes to the map show up on the next refresh.
     */
    public static class DefaultImplDataElement
        implements DataEngineDataElement
    {
        private Map attrs = null;
        private Object data = null;

        public DefaultImplDataElement(Map attrs, Object data)
        {
            this.attrs = attrs;
            this.data = data;
        }

        public Map getAttributes()
        {
            return attrs;
        }
        public Object getData()
        {
            return data;
        }
        // toString method will give you the contents of the data
        // minus any styling
        public String toString()
        {
            // Only the data's own text is returned; attributes such as bullet or style play no
            // part, so two elements differing only in attributes give the same string.
            return data.toString();
        }
    }

    /**
     * Non-static, so it can only be created through a pane instance, as the constructor does when
     * given a null engine.
     */
    public class DefaultInstallStepsDataEngine
        implements InstallStepsDataEngine
    {
        public DefaultInstallStepsDataEngine()
        {
        }

        /**
         * Builds a fresh list on every call: odd-numbered steps share one map asking for a bullet
         * and an unfinished line, and even-numbered ones share one asking only for the INFO_16
         * graphic.
         */
        public List getDataAndAttributes()
        {
            // just a test implementation with sample steps:
            ArrayList elements = new ArrayList();
            // Each map is shared by seven elements, so changing one map changes the attributes of
            // all seven.
            Map textAttrs = new HashMap();
            Map graphicAttrs = new HashMap();
            textAttrs.put(DataEngineDataElement.ATTRIBUTE_BULLET,
                new Boolean(true));
            textAttrs.put(DataEngineDataElement.ATTRIBUTE_INCOMPLETE_LINE,
                new Boolean(true));
            graphicAttrs.put(DataEngineDataElement.ATTRIBUTE_GRAPHIC,
                new String(ImageFactory.INFO_16));
            // Traced through refresh: step 1 has bullet and incomplete set, so it prints the
            // bullet and BoldText with print, leaving the line open; step 2 then draws its graphic
            // and its text, whose leading space separates it from step 1, and ends the line with
            // println.
            elements.add(new DefaultImplDataElement(textAttrs,
                "This is a step to be performed for installation 1 "));
            elements.add(new DefaultImplDataElement(graphicAttrs,
                " This is a step to be performed for installation 2"));
            elements.add(new DefaultImplDataElement(textAttrs,
                "This is a step to be performed for installation 3"));
            elements.add(new DefaultImplDataElement(graphicAttrs,
                " This is a step to be performed for installation 4"));
            elements.add(new DefaultImplDataElement(textAttrs,
                "This is a step to be performed for installation 5"));
            elements.add(new DefaultImplDataElement(graphicAttrs,
                " This is a step to be performed for installation 6"));
            elements.add(new DefaultImplDataElement(textAttrs,
                "This is a step to be performed for installation 7"));
            elements.add(new DefaultImplDataElement(graphicAttrs,
                " This is a step to be performed for installation 8"));
            elements.add(new DefaultImplDataElement(textAttrs,
                "This is a step to be performed for installation 9"));
            elements.add(new DefaultImplDataElement(graphicAttrs,
                " This is a step to be performed for installation 10"));
            elements.add(new DefaultImplDataElement(textAttrs,
                "This is a step to be performed for installation 11"));
            elements.add(new DefaultImplDataElement(graphicAttrs,
                " This is a step to be performed for installation 12"));
            elements.add(new DefaultImplDataElement(textAttrs,
                "This is a step to be performed for installation 13"));
            elements.add(new DefaultImplDataElement(graphicAttrs,
                " This is a step to be performed for installation 14"));
            return elements;
        }
    }

    // Source of the steps and their attributes:
    private InstallStepsDataEngine dataEngine = null;

    // zero arguments constructor that uses the default test data engine
    public ISWInstallStepTextPane()
    {
        this((InstallStepsDataEngine)null);
    }

    // Will display the steps supplied by the given data engine; if it is
    // null, the default test data engine is used.
    public ISWInstallStepTextPane(InstallStepsDataEngine dataEngine)
    {
        // Both branches store a non-null engine, so refresh can call dataEngine without a check.
        if (dataEngine == null) {
            this.dataEngine = new DefaultInstallStepsDataEngine();
        } else {
            this.dataEngine = dataEngine;
        }
        // Make sure the pane is not editable
        setEditable(false);
    }

    /**
     * Each element is drawn on its own: null elements and elements with null data are skipped, a
     * null attribute map gives DefaultText, and otherwise the attributes choose the style.
     */
    public void
    refresh(boolean clearContents)
    {
        // Passing false keeps the current contents and appends the freshly fetched steps after
        // them, so each refresh(false) call shows the whole list again below.
        if (clearContents) {
            clear();
        }
        // The engine is asked again on every refresh, so it can return updated steps; the sample
        // engine returns the same fourteen each time.
        List steps = dataEngine.getDataAndAttributes();
        Iterator iter = steps.iterator();
        while (iter.hasNext()) {
            DataEngineDataElement element =
                (DataEngineDataElement)(iter.next());
            if (element != null) {
                Object data = element.getData();
                Map attrs = element.getAttributes();
                if (data != null) {
                    String step = data.toString();
                    if (attrs != null) {
                        // The casts require a Style, Boolean flags and a String graphic name; a
                        // value of another type under one of these keys raises ClassCastException.
                        Style style = (Style)attrs.get(
                            DataEngineDataElement.ATTRIBUTE_STYLE);
                        Boolean bActionable = (Boolean)attrs.get(
                            DataEngineDataElement.ATTRIBUTE_ACTIONABLE);
                        Boolean bActioned = (Boolean)attrs.get(
                            DataEngineDataElement.ATTRIBUTE_ACTIONED);
                        Boolean bError = (Boolean)attrs.get(
                            DataEngineDataElement.ATTRIBUTE_ERROR);
                        Boolean bBullet = (Boolean)attrs.get(
                            DataEngineDataElement.ATTRIBUTE_BULLET);
                        String graphicName = (String)attrs.get(
                            DataEngineDataElement.ATTRIBUTE_GRAPHIC);
                        Boolean bIncomplete = (Boolean)attrs.get(
                            DataEngineDataElement.ATTRIBUTE_INCOMPLETE_LINE);
                        Boolean bLeftIndent = (Boolean)attrs.get(
                            DataEngineDataElement.ATTRIBUTE_LEFTINDENT);
                        // A style entry wins over every other attribute, including graphic, bullet
                        // and incomplete line, and this branch always ends the line.
                        if (style != null) {
                            println(step, style);
                        } else {
                            // DefaultText applies only when none of the seven keys is present; a
                            // map holding even one of them set to false, say bullet=false alone,
                            // reaches the final else and prints BoldText.
                            if ((bActionable == null)
                                && (bActioned == null)
                                && (bError == null)
                                && (bBullet == null)
                                && (graphicName == null)
                                && (bIncomplete == null)
                                && (bLeftIndent == null)) {
                                println(step, DefaultText);
                            } else {
                                // Absent flags count as false, so from here on a missing key and
                                // an explicit false behave the same.
                                boolean error = false;
                                boolean actionable = false;
                                boolean actioned = false;
                                boolean bullet = false;
                                boolean incomplete = false;
                                boolean leftIndent = false;
                                if (bError != null) {
                                    error = bError.booleanValue();
                                }
                                if (bActionable != null) {
                                    actionable = bActionable.booleanValue();
                                }
                                if (bActioned != null) {
                                    actioned = bActioned.booleanValue();
                                }
                                if (bBullet != null) {
                                    bullet = bBullet.booleanValue();
                                }
                                if (bIncomplete != null) {
                                    incomplete = bIncomplete.booleanValue();
                                }
                                if (bLeftIndent != null) {
                                    leftIndent = bLeftIndent.booleanValue();
                                }
                                // The graphic is printed first, ahead of the bullet and the text.
                                if (graphicName != null) {
                                    // The graphic name is passed for both constructor arguments.
                                    GraphicAttributeGroup graphic = new
                                        GraphicAttributeGroup(graphicName,
                                            graphicName);
                                    print(graphic);
                                    // An incomplete line uses print rather than println, so the
                                    // next element's output continues on the same line.
                                    if (incomplete) {
                                        if (bullet) {
                                            print(BulletText);
                                        }
                                        // With a graphic, error outranks leftIndent: error=true,
                                        // actionable=false, leftIndent=true gives RedText here but
                                        // LeftIndentText in the branches without a graphic.
                                        if (error && actionable) {
                                            print(step, RedBoldText);
                                        } else if (error) {
                                            print(step, RedText);
                                        } else if (leftIndent) {
                                            print(step, LeftIndentText);
                                        } else if (actioned) {
                                            print(step, GreyText);
                                        } else {
                                            print(step, BoldText);
                                        }
                                    } else {
                                        if (bullet) {
                                            print(BulletText);
                                        }
                                        if (error && actionable) {
                                            println(step, RedBoldText);
                                        } else if (error) {
                                            println(step, RedText);
                                        } else if (leftIndent) {
                                            println(step, LeftIndentText);
                                        } else if (actioned) {
                                            println(step, GreyText);
                                        } else {
                                            println(step, BoldText);
                                        }
                                    }
                                } else if (incomplete) {
                                    // Incomplete line without a graphic: bullet first, then the
                                    // text left open with print.
                                    if (bullet) {
                                        print(BulletText);
                                    }
                                    if (error && actionable) {
                                        print(step, RedBoldText);
                                    } else if (leftIndent) {
                                        print(step, LeftIndentText);
                                    } else if (error) {
                                        print(step, RedText);
                                    } else if (actioned) {
                                        print(step, GreyText);
                                    } else {
                                        print(step, BoldText);
                                    }
                                } else {
                                    // Complete line with neither graphic nor style: same
                                    // precedence as the incomplete case, but the line is ended
                                    // with println.
                                    if (bullet) {
                                        print(BulletText);
                                    }
                                    if (error && actionable) {
                                        println(step, RedBoldText);
                                    } else if (leftIndent) {
                                        println(step, LeftIndentText);
                                    } else if (error) {
                                        println(step, RedText);
                                    } else if (actioned) {
                                        println(step, GreyText);
                                    } else {
                                        println(step, BoldText);
                                    }
                                }
                            }
                        }
                    }  else {
                        // Elements without an attribute map print as plain DefaultText on their
                        // own line.
                        println(step, DefaultText);
                    }
                }
            }
        }
    }

    public void
    refresh()
    {
        // Clears the pane first, so the steps replace the shown text rather than add to it.
        refresh(true);
    }

    // Any object which wishes to represent itself as data plus
    // attributes for those data can do so by implementing this interface.
    public static interface DataEngineDataElement
    {
        // Various attributes settings for all the 'style' elements
        public static final String ATTRIBUTE_STYLE = "style";
        // (ATTRIBUTE_STYLE will override all other attributes set)
        public static final String ATTRIBUTE_ACTIONABLE = "actionable";
        /**
         * Marks a step done; when it is not an error and not left indented, it is shown in
         * GreyText.
         */
        public static final String ATTRIBUTE_ACTIONED = "actioned";
        /**
         * An error step shows in RedText, or in RedBoldText when actionable is also true;
         * actionable only changes the chosen style together with error.
         */
        public static final String ATTRIBUTE_ERROR = "error";
        /**
         * Adds BulletText before the step text, after any graphic.
         */
        public static final String ATTRIBUTE_BULLET = "bullet";
        /**
         * The value must be a String image name; the sample engine uses ImageFactory IDs.
         */
        public static final String ATTRIBUTE_GRAPHIC = "graphic";
        /**
         * True leaves the line open, so the next element continues on it.
         */
        public static final String ATTRIBUTE_INCOMPLETE_LINE = "incompleteline";
        // Left indented lines
        public static final String ATTRIBUTE_LEFTINDENT = "leftindent";

        // Method returns Map of attributes for the data
        public Map getAttributes();

        /**
         * Its toString() is the text that refresh displays; elements whose data is null are
         * skipped.
         */
        public Object getData();
    }
}
