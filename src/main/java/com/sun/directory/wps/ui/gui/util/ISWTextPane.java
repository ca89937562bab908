package com.sun.directory.wps.ui.gui.util;

import com.sun.directory.wps.ui.ImageFactory;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
   The ISWTextPane is responsible for providing formatted text printing capabilities in a JTextPane.
   It is written so that in general, multiple threads can share this resource because the text is added
   on the event dispatch thread, allowing creators of the class to not worry about thread safety.
  <br><br>
  NOTE: A number of default print methods and a utility method are provided for general use. 
        If for some reason the text atrributes in the AttributeGroups don't match your requirements 
        then you may extend the AttributeGroup classes and/or provide your own methods for printing
        the text. Create Style objects to represent them by calling 
        createStyleFromAttributeGroup(AttributeGroup) then print using print(text,StyleObject). 
 */
public class ISWTextPane extends JTextPane {
    

    //defaultStyleContext is the style context in which the styles of this JTextPane are created
    private StyleContext defaultStyleContext = null;
    
    //defaultStyle is the parent style of all created styles
    private Style defaultStyle = null;
    
    /**
       An attribute group is a base attribute group and provides a name to represent
       the particular attributes. */
    public static class AttributeGroup {
        /**
         * The name is the only key into attributeGroupMap, so two groups with the same name share
         * whichever style was stored last.
         */
        private String name = null;
        
        /**
           Creates an attribute group with the a name to represent this attribute group.
           @param inName The name of this attribute group
         */
        public AttributeGroup (String inName) {
            name = inName;
        }
	
        public String getName() {
            return name;
        }
    }

    /**
     * Text attributes for a style. A null color leaves the foreground unset, and an indent of 0 or
     * less (the default is -1) adds no indent.
     */
    public static class TextAttributeGroup extends AttributeGroup {
	private boolean bold = false;
	private Color color = null;
	private float leftIndent = -1;
	
	public TextAttributeGroup (String inName) {
	    super(inName);
	}

	public TextAttributeGroup (String inName, boolean inBold, Color inColor, float inLeftIndent) {
	    super(inName);
	    bold = inBold;
	    color = inColor;
	    leftIndent = inLeftIndent;
	}

	public Color getColor() {
	    return color;
	}

	public void setColor(Color color) {
	    this.color = color;
	}

	public boolean getBold() {
	    return bold;
	}

	public void setBold(boolean bold) {
	    this.bold = bold;
	}

	public float getLeftIndent() {
	    return leftIndent;
	}

	public void setLeftIndent(float leftIndent) {
	    this.leftIndent = leftIndent;
	}	
    }


    /**
     * Names the image whose icon is attached to a style. A null image name gives a style with no
     * icon.
     */
    public static class GraphicAttributeGroup extends AttributeGroup {
	private String imageName = null;

	public GraphicAttributeGroup (String inName) {
	    super(inName);
	}

	public GraphicAttributeGroup (String inName, String inImageName) {
	    super(inName);
	    imageName = inImageName;
	}

	public String getImageName() {
	    return imageName;
	}

	public void setImageName(String imageName) {
	    this.imageName = imageName;
	}
    }

    /**
       attributeGroupMap is maps a name of an attribute group to a particular style.
       When a style for a particular attribute group is created it is mapped to an entry in this map
       and can be retrieved by using the name associated with the attribute group. Note this
       map can only contain attribute groups with unique names 
     */
    private Map attributeGroupMap = null;

    //Image name used for the bullet graphic.
    private static String bulletGraphic = ImageFactory.ADD;
    private static String graphicStylePrefix = "_graphicStyle";

    //Attribute group style names.
    protected static final String RED_TEXT = "_defaultstyle_redrext";
    protected static final String GREY_TEXT = "_defaultstyle_greytext";
    protected static final String BOLD_TEXT = "_defaultstyle_boldtext";
    protected static final String RED_BOLD_TEXT = "_defaultstyle_redboldtext";
    protected static final String BULLET_TEXT = "_defaultstyle_bullettext";
    protected static final String DEFAULT_TEXT = "_defaultStyle_defaulttext";
    protected static final String LEFT_INDENT_TEXT = "_defaultStyle_leftindenttext";

    //Public attribute groups. TODO : This shouldn't be public.
    public static TextAttributeGroup LeftIndentText = new TextAttributeGroup(LEFT_INDENT_TEXT,false,null,144);
    public static TextAttributeGroup GreyText = new TextAttributeGroup(GREY_TEXT,false,Color.GRAY,-1);    
    public static TextAttributeGroup RedText = new TextAttributeGroup(RED_TEXT,false,Color.RED,-1);    
    public static TextAttributeGroup BoldText = new TextAttributeGroup(BOLD_TEXT,true,null,-1);
    public static TextAttributeGroup RedBoldText = new TextAttributeGroup(RED_BOLD_TEXT,true,Color.RED,-1);
    public static TextAttributeGroup DefaultText = new TextAttributeGroup(DEFAULT_TEXT,false,null,-1);    
    public static GraphicAttributeGroup BulletText = new GraphicAttributeGroup(BULLET_TEXT,bulletGraphic);
   
    /**
       Constructs an ISWTextPane object and creates the styles for the default attribute groups.
    */ 
    public ISWTextPane () {
        // defaultStyle is never assigned in this class, so every style created below is added with
        // a null parent.
        // Synchronized: print looks up and stores styles on its caller's thread, which may be any.
        attributeGroupMap = Collections.synchronizedMap(new HashMap());
        // This is the shared, JVM-wide context. addStyle with a name that already exists replaces
        // that entry there, but each pane keeps its own Style objects in attributeGroupMap.
        defaultStyleContext = StyleContext.getDefaultStyleContext();
	Style s;
	
	//Create some default styles and store them into the attributeGroupMap.
	s = createStyleFromAttributeGroup(RedText);
	storeStyle(RedText,s);
	
	s = createStyleFromAttributeGroup(BoldText);
	storeStyle(BoldText,s);

	s = createStyleFromAttributeGroup(RedBoldText);
	storeStyle(RedBoldText,s);

	s = createStyleFromAttributeGroup(BulletText);
	storeStyle(BulletText,s);

	s = createStyleFromAttributeGroup(DefaultText);
	storeStyle(DefaultText,s);
	
	s = createStyleFromAttributeGroup(LeftIndentText);
	storeStyle(LeftIndentText,s);

	s = createStyleFromAttributeGroup(GreyText);
	storeStyle(GreyText,s);
    }

   
    
    /**
       Clears all text from the JTextPane.
     */
    public void clear() {
        // Off the event dispatch thread the call re-posts itself. It therefore runs after any
        // prints already queued, not before them.
        if (SwingUtilities.isEventDispatchThread()) {
            Document doc = getDocument();
            int length = doc.getLength();            
            try {
              // Removes the whole document from offset 0. BadLocationException is ignored, so a
              // failed clear leaves the text as it was.
              doc.remove(0,length);
            } catch (BadLocationException ble) {}           
          
        } else {
            SwingUtilities.invokeLater(new Runnable () {
                    public void run() {
                        clear();
                    }
                });
        }

    }


    /**
       This method provides the same functionality as its non-overloaded counterpart except that 
       it inserts a new return directly after the text.
       @param text The line of passed in text 
       @param group The type of text to insert 
      */	  
    public void println (String text, TextAttributeGroup group) {
	// The text and the newline are queued as two separate events. Prints from other threads can
	// land between them.
	print(text,group);	     
	print("\n",group);	    
    }



    /**
       Prints a graphic to the ISW GUI followed by a new line.
       @param group The graphic to print to the text pane.
     */	  
    public void println (GraphicAttributeGroup group) {
	// The newline uses defaultStyle, so it does not carry the icon of the graphic.
	print(group);	     
	print("\n",defaultStyle);	    
    }
    
    /**
       Converts the object asseciated with a given text attribute set to a style and prints text 
       to the JTextPane based upon that style.
       @param text The line of passed in text 
       @param group The type of text to insert 
     */
    public void print (String text, TextAttributeGroup group) {
	// The style is looked up by group name and built only on first use. Changes made to a group
	// after that, such as setColor, are not picked up.
	Style s = retrieveStyle(group);
	if (s == null) {
	    s = createStyleFromAttributeGroup(group);
	    storeStyle(group,s);
	}
	
	print(text,s);   
    }


    /**
       Converts the object asseciated with a given text attribute set to a style and prints graphic 
       to the JTextPane.
       @param group The type of text to insert 
     */
    public void print (GraphicAttributeGroup group) {
	Style s = retrieveStyle(group);
	if (s == null) {
	    s = createStyleFromAttributeGroup(group);
	    storeStyle(group,s);
	}
	// A single space carries the icon attribute, and the icon is drawn in place of that character.
	print(" ",s);   
    }


    

    /**
       This method provides the same functionality as its non-overloaded counterpart except that 
       it inserts a new return directly after the text.
       @param text The line of passed in text 
       @param specificStyle The attribute to print with
      */	  
    public void println (String text, Style specificStyle) {
        print(text,specificStyle);	     
        print("\n",defaultStyle);	    
    }

    
    /**
       This method puts text into into the JTextPane.
       Note: The text is always inserted on the event dispatch thread; calls from
       other threads are queued there, so text comes out in the order it was put in.
       
       @param text The line of passed in text 
       @param specificStyle The attribute to print with
      */      
    protected void print (final String text,final Style specificStyle) {
      // Null text is dropped before the thread check, so nothing is queued for it.
      if (text==null) return;
        if (SwingUtilities.isEventDispatchThread()) {
            Document doc = getDocument();
            int length = doc.getLength();
            try {
                // The length is read when this runs on the event dispatch thread, so queued text
                // always goes to the end in call order.
                doc.insertString(length,text,specificStyle);
                // Indents are paragraph attributes, which insertString leaves alone. Only LeftIndent
                // goes to the paragraph, as Swing adds FirstLineIndent to it on a first line, so the
                // first and wrapped lines start together. A line break starts the next one unindented.
                SimpleAttributeSet indent = new SimpleAttributeSet();
                if (specificStyle != null && specificStyle.isDefined(StyleConstants.LeftIndent)) {
                    StyleConstants.setLeftIndent(indent,StyleConstants.getLeftIndent(specificStyle));
                    ((StyledDocument)doc).setParagraphAttributes(length,text.length(),indent,false);
                }
                if (text.endsWith("\n")) {
                    StyleConstants.setLeftIndent(indent,0);
                    ((StyledDocument)doc).setParagraphAttributes(doc.getLength(),0,indent,false);
                }
            } catch (BadLocationException ble) {}        
        } else {
            SwingUtilities.invokeLater(new Runnable(){
                public void run() {
                    print(text,specificStyle);
                }
            });
        }
    }
         

    /**
       Creates a style from an attribute group that can be used to print text to the screen.
       @param group The attribute group to be converted to a style.
       @return Style A style created from the attribute group passed in
     */
    protected Style createStyleFromAttributeGroup(AttributeGroup group) {
	// Anything that is not a GraphicAttributeGroup is cast to TextAttributeGroup. A plain
	// AttributeGroup throws ClassCastException.
	if (group instanceof GraphicAttributeGroup) {
	    return createStyleFromAttributeGroup((GraphicAttributeGroup)group);
	} else {
	    return createStyleFromAttributeGroup((TextAttributeGroup)group);
	}
    } 


    /**
       Creates a style from an attribute group that can be used to print text to the screen.
       @param group The attribute group to be converted to a style.
       @return Style A style created from the attribute group passed in
     */
    protected Style createStyleFromAttributeGroup(TextAttributeGroup group) {
	Style s = defaultStyleContext.addStyle(group.getName(),defaultStyle);
	if (group.getColor() != null) {
	    s.addAttribute(StyleConstants.Foreground,group.getColor());
	}
	if (group.getBold()) {
	    s.addAttribute(StyleConstants.Bold,Boolean.TRUE);
	}
	// FirstLineIndent and LeftIndent are set to the same value, e.g. 144 for LeftIndentText. print
	// copies only LeftIndent to the paragraph, so the first line and wrapped lines start together.
	if (group.getLeftIndent() > 0) {
	    s.addAttribute(StyleConstants.FirstLineIndent,new Float(group.getLeftIndent()));
	    s.addAttribute(StyleConstants.LeftIndent,new Float(group.getLeftIndent()));
	}
	return s;
    }
    
    /**
       Creates a style from an attribute group that can be used to print text to the screen.
       @param group The attribute group to be converted to a style.
       @return Style A style created from the attribute group passed in
     */
    protected Style createStyleFromAttributeGroup(GraphicAttributeGroup group) {
	Style s = defaultStyleContext.addStyle(group.getName(),defaultStyle);
	// If the image name is null or no icon is found, the style has no icon, and the graphic prints
	// as a plain space.
	if (group.getImageName() != null) {
	    ImageIcon icon = ImageFactory.getImage(group.getImageName());
	    if (icon != null) {
		// An element named "icon" makes StyledEditorKit's view factory render it with an IconView.
		s.addAttribute(AbstractDocument.ElementNameAttribute,StyleConstants.IconElementName);
		s.addAttribute(StyleConstants.IconAttribute,ImageFactory.getImage(group.getImageName()));
	    }
	}
	return s;
    }

    /**
     * Replaces any style stored earlier under the same group name.
     */
    private void storeStyle(AttributeGroup attributes, Style style) {
	attributeGroupMap.put(attributes.getName(),style);
    }

    private Style retrieveStyle(AttributeGroup attributes) {
	return (Style)attributeGroupMap.get(attributes.getName());
    }
}
