package com.sun.directory.wps.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * This class extends Properties to allow property based structures.  e.g. lists and maps.
 * Lists must be numbered sequentially and maps are represented using the mapname.keyname=value
 * notation.  Substitution of symbols is also supported.
 */
public class StructuredProperties extends Properties {


    /**
     * Initialize an empty StructuredProperties object.
     */
    public StructuredProperties() {
        super();
    }

    /**
     * Initialize a StructuredProperties based on an existing Properties object.
     */
    public StructuredProperties(Properties props) {
        super();
        // entrySet holds only the entries stored directly in props, not its defaults.
        Iterator iter = props.entrySet().iterator();
        while (iter.hasNext()) {
        	Map.Entry e = (Map.Entry)iter.next();
        	//Do not call setProperties which only allows String obj
            put(e.getKey(), e.getValue());  
        }
    }

 
    /**
     * Initialize a StructuredProperties based on an existing Java ResourceBundle object.
     */
    public StructuredProperties(ResourceBundle bundle) {
        super();
        // getKeys also includes keys from parent bundles, so inherited values are copied too.
        Enumeration keys = bundle.getKeys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            put(key, bundle.getString(key));
        }
    }

 
    /**
     * Get a section of properties.  All the properties associated with the section prefix and
     * descendent sections will be returned in the new properties object.
     * @param prefixName The name of the prefix to find.
     * @return A new StructuredProperties object containing the section properties.
     */
    public StructuredProperties getSection(String prefixName) {

        // If prefixname is null, i want all values
        if (prefixName == null)  {
           prefixName = "";
        }

        // Make sure the prefix name ends with a "."
        if (!prefixName.equals("") && !prefixName.endsWith(".")) {
            prefixName = prefixName + ".";
        }
 
        StructuredProperties result = new StructuredProperties();
        int prefixLength = prefixName.length();
        Enumeration enumeration = propertyNames();

        while (enumeration.hasMoreElements()) {
            String key = (String)enumeration.nextElement();
            if (key.startsWith(prefixName)) {
                // put, as in the constructor, so a value that is no String is copied too
                Object value = get(key);
                result.put(key.substring(prefixLength), value);
            }
        }

        return result;
    }
    

    /**
     * Get a list of values stored in this properties list under some name.
     * e.g. if listName is "users", all properties named users.1, users.2, users.3, etc.
     * will be returned in the list.  The list is terminated as soon as a number is reached
     * which is not present.
     */
    public String[] getSimpleList(String listName) {
    	
        // "users" and "users." give the same list. If users.1 is missing the result is an empty
        // array, and a gap ends the list, so users.1, users.2, users.4 yields two values.
        if (!listName.endsWith(".")) {
            listName += ".";
        }

        List values = new ArrayList();
        int num = 1;

        while (true) {
            StringBuffer listProp = new StringBuffer();
			listProp.append(listName);
			listProp.append(num);
            String value = getProperty(listProp.toString());
            if (value == null) {
                break;
            }
            values.add(value);
            num++;
        }

        String[] result = new String[values.size()];
        for (int k=0; k<result.length; k++) {
            result[k] = (String)values.get(k);
        }
        return result;
    }

    /**
     * Get a list of StructuredProperties objects stored in this properties list under some
     * name e.g. if listName is "users", all sections named users.1, users.2, users.3, etc.
     * will be returned in the list.  The list is terminated as soon as a number is reached
     * which is not present.
     */
    public StructuredProperties[] getStructuredList(String listName) {

        // The trailing dot makes each section "users.N." exact, so "users.1" never takes in
        // "users.10.name". Each item holds its keys without that prefix, e.g. "users.1.name=x"
        // becomes "name=x". The list stops at the first N whose section is empty.
        if (!listName.endsWith(".")) {
            listName += ".";
        }

        List items = new ArrayList();
        int num = 1;
        while (true) {
            String prefixName = listName + num;
            StructuredProperties item = getSection(prefixName);
            if (item.size() == 0) {
                break;
            }
            items.add(item);
            num++;
        }

        StructuredProperties[] result = new StructuredProperties[items.size()];
        for (int k=0; k<result.length; k++) {
            result[k] = (StructuredProperties)items.get(k);
        }
        return result;
    }

    /** 
     * Maximum number of substitutions to do when substituting symbols.
     */
    public static int MAX_SYM_NESTING = 20;

    /**
     * Create a new StructuredProperties object with all the symbols substituted into
     * the internal properties.
     *
     * A substitution is performed if an internal property value contains a key in
     * the symbols map. e.g. if symbols contains the entry &MYSYM=IAMSUBSTITUTED,
     * any instance of &MYSYM in the internal values will be substituted with
     * IAMSUBSTITUTED.   Symbols in keys are not substituted so therefore substituting
     * doesn't affect structural attributes.
     *
     * Symbols may be nested........  e.g. &sym1 = &sym2 abc, &sym2 = def. When &sym1
     * is substituted, the result would be def abc.
     *
     * Internal values in this StructuredProperties object can also be symbols.
     * e.g. if this StructuredProperties contains x=&firstName, and symbols contains
     *     entry &firstName = John, the final value of x in the new props list will be John.
     *
     * @throws IllegalArgumentException if MAX_SYM_NESTING substitution passes are reached.
     */
    public StructuredProperties substituteSymbols(Properties symbols) {

        // First substitute symbols into the symbols themselves to prevent
        // overheads later on.
        Properties eSyms = symbols;
        int k = 0;
        // Symbols can be nested, but at most MAX_SYM_NESTING passes are made.
        do {
              // Each pass substitutes every symbol into every symbol value once. Passes repeat
              // while any value still contains a symbol key.
              eSyms = subst(eSyms, eSyms);
              k++;
        } while (k<MAX_SYM_NESTING && containsSymbols(eSyms, eSyms));

        // Once k reaches MAX_SYM_NESTING this throws, whether or not symbols remain, so a table
        // that needs every pass to resolve also throws.
        if (k>=MAX_SYM_NESTING) {
            throw new IllegalArgumentException ("The symbols table has too much nesting, max = " + 
                 MAX_SYM_NESTING + ".");
        } 

        // Now substitute the symbols into our internal values
        return new StructuredProperties(subst(this,eSyms));
    }

    
    /**
     * Returns a new Properties with the same keys, where every occurrence of each symbol key in
     * each value is replaced. Symbols are applied in enumeration order, so when one key is a
     * prefix of another, e.g. &a and &ab, whichever comes first wins the overlapping text.
     */
    private static Properties subst(Properties source, Properties symbols) {

        Properties result = new Properties();
        Enumeration sourceEnum = source.propertyNames();

        while (sourceEnum.hasMoreElements()) {
            String srcKey = (String)sourceEnum.nextElement();
            String srcValue = source.getProperty(srcKey);

            Enumeration symEnum = symbols.propertyNames();

            while (symEnum.hasMoreElements()) {
                String symKey = (String)symEnum.nextElement();
          
                if (srcValue == null) continue;

                int idx = 0;
                // The search goes on after each replacement, so text brought in by a replacement
                // is left to the next pass.
                while ((idx = srcValue.indexOf(symKey, idx)) != -1) {
                    StringBuffer newValue = new StringBuffer(srcValue.substring (0,idx));
                    String symValue = symbols.getProperty(symKey);
                    // A symbol whose value is exactly its own key is circular, so it is rejected.
                    if (symValue.equals(symKey)) {
                       throw new IllegalArgumentException("Circular reference detected in symbols.");
                    }
                    newValue.append(symValue);
                    newValue.append(srcValue.substring(idx+symKey.length()));
                    srcValue = newValue.toString();
                    idx += symValue.length();
                }
            }

			// A value that is no String is copied as it is.
			if (srcValue == null) {
			    result.put(srcKey, source.get(srcKey));
			} else {
			    result.setProperty(srcKey, srcValue);
			}
           
        }
        
        return result;
    }
    
    /**
     * Returns true if symbols is found in this Structured properties.
     */
    public boolean containsSymbols(Properties symbols) {
        return containsSymbols(this, symbols);
    }


    /**
     * Returns true if symbols is found in the source properties list.
     */
    public static boolean containsSymbols(Properties source,
                                         Properties symbols) {
       // True as soon as any value contains any symbol key as a substring. An empty symbols table
       // gives false.
       Enumeration sourceEnum = source.propertyNames();
       while (sourceEnum.hasMoreElements()) {
                       
           String srcKey = (String)sourceEnum.nextElement();
           String srcValue = source.getProperty(srcKey);

		   Enumeration symEnum = symbols.propertyNames();

           while (symEnum.hasMoreElements()) {
                        String symKey = (String)symEnum.nextElement();
                        if (srcValue != null && srcValue.indexOf(symKey) != -1) {
                            return true;
                        }  
		   }
       }
       return false;
    }
        

    /**
     * Return a Boolean property value or null.
     * Returns null if the property is not set; any other value that is not "true"
     * (ignoring case) yields false.
     * @param name the property name.
     */
    public Boolean getBooleanProperty(String name) {
      // An unset property makes trim throw, which is caught and gives null. Surrounding blanks are
      // ignored, so " TRUE " is true.
      String prop = getProperty(name);
      Boolean res = null;

      try { 
        res = new Boolean (prop.trim());
      } catch (RuntimeException ex) {
       
      }
      return res;
    }


    /**
     * Get a Double value of the specified property.
     * @param name the property name.
     * @return The Double representation of the property named by name.
     */
    public Double getDoubleProperty(String name) {
      // Gives null when the property is unset or does not parse, e.g. "abc".
      String prop = getProperty(name);
      Double res = null;
      try {
        res = new Double (prop.trim());
      } catch (RuntimeException ex) {
      }
      return res;
    }

    /**
     * Get a Long value of the specified property.
     * @param name the property name.
     * @return The Long representation of the property named by name.
     */
    public Long getLongProperty(String name) {
      // Gives null when unset or not a whole number. " 42 " gives 42, and "4.2" gives null.
      String prop = getProperty(name);
      Long res  = null;
      try {
        res = new Long (prop.trim());
      } catch (RuntimeException ex) {
      }
      return res;
    }

    /**
     * Get an Integer value of the specified property.
     * @param name the property name.
     * @return The Integer representation of the property named by name.
     */
    public Integer getIntegerProperty(String name) {
      // Gives null when unset, unparseable or outside the int range.
      String prop = getProperty(name);
      Integer res = null;

      try { 
        res = new Integer (prop.trim());
      } catch (RuntimeException ex) {
      }
      return res;
    }

    /**
     * Get a String value of the specified property.
     * @param name the property name.
     * @return The String representation of the property named by name.
     */
    public String getStringProperty(String name) {
      return getProperty(name);
    }
    
    /** Get the class object whos name is the value of property with name, propertyname.
     * @param strPropertyname The name of the property.
     * @return The requested class object if successful
     * @exception ClassNotFoundException Thrown if class doesn't exist.
     */
    public Class getClassProperty(String strPropertyname) 
        throws ClassNotFoundException 
    {
        // Both a missing name and a missing value are reported as ClassNotFoundException, so
        // callers handle one exception type.
        if (strPropertyname == null) {
            throw new ClassNotFoundException("null propertyname");
        }

        // Get the class name.
        String classname = this.getProperty(strPropertyname);
        if (classname == null) {
            throw new ClassNotFoundException("null classname");
        }

        // Load the class by name.
        // Class.forName uses this class's loader and initializes the loaded class.
        return Class.forName(classname);
    }
}
