package talneLin.Layouts;

/**
 * Application-level, basic string helper methods
 *
 */
public final class StringUtil
{
   public static final String ESCAPE = "\\";

   public static final char ESCAPE_CHAR = '\\';

   public static final String[] EMPTY_STRING_ARRAY = new String[ 0 ];
   
   /**
    * Prevent instance creation
    */
   private StringUtil()
   {
   }

   /**
    * Determine whether a String is either null or empty.
    * @param s1 the String to check.
    * @return true if s1 is either null or empty.
    */  
   public static boolean isEmpty( String s1 )
   {
      // Only null and "" count as empty; a string of spaces does not.
      return ( s1 == null || s1.length() == 0 );
   }

   /**
    * Split a custom-delimited string into an array of tokens,
    * each of which have leading and trailing white space removed.
    *
    * @param inString the <code>String</code> to split
    * @param delim the custom delimiter
    *
    * @return string tokens, or an empty array if the string is null or blank
    */
   public static String[] splitAtDelimiter(String inString, char delim)
   {
      // Example: " a , b " gives "a" and "b".
      String[] fields = split(inString, delim);

      // trim off whitespace
      for (int i = 0; i < fields.length; i++)
         fields[i] = fields[i].trim();

      // a single empty token means there was nothing to split
      if (fields.length == 1 && fields[0].length() == 0)
         fields = new String[ 0 ];

      // Only a lone empty token is dropped. "  " gives no tokens, but "," still gives two empty
      // ones.
      return fields;
   }

   /**
    * Split a custom-delimited string into an array of tokens,
    * each of which have leading and trailing white space removed.
    *
    * @param inString the <code>String</code> to split
    * @param delim the custom delimiter
    * @param escape escape character
    *
    * @return string tokens, or an empty array if the string is null or blank
    */
   public static String[] splitAtDelimiter(String inString, char delim, char escape)
   {
      String[] fields = split(inString, delim, escape);

      // trim off whitespace
      for (int i = 0; i < fields.length; i++)
         fields[i] = fields[i].trim();

      // a single empty token means there was nothing to split
      if (fields.length == 1 && fields[0].length() == 0)
         fields = new String[ 0 ];

      return fields;
   }

   /**
    * Split a custom-delimited string into an array of tokens.
    * The whole string is trimmed first; white space inside tokens is retained.
    * Empty tokens are returned as "", so calling this method on the string
    * a,b,c,d,,e will return a,b,c,d,"",e, and a trailing delimiter adds
    * a trailing "" token.
    * @param inString the <code>String</code> to split
    * @param delim the custom delimiter
    * @return string tokens
    */
   public static String[] split( String inString, char delim )
   {
      // if it is null return empty array
      if ( inString == null )
      {
         // Null gives no tokens, while "" gives one empty token.
         return new String[ 0 ];
      }
      
      // Trim white space and determine length of array
      inString = inString.trim();

      // Determine number of fields in string
      int fieldCount = 1;
      // Starts at -1 so the first search begins at index 0. There is one more field than there are
      // delimiters, so "a,,b" has 3.
      int newIndex = -1;

      while ((newIndex = inString.indexOf(delim, newIndex + 1)) >= 0)
         fieldCount++;

      String[] values = new String[fieldCount];

      fieldCount = 0;

      int oldIndex = 0;

      // split the inString at the delimiter
      while ((newIndex = inString.indexOf(delim, oldIndex)) >= 0)
      {
         // Adjacent delimiters give an empty token.
         if (newIndex > oldIndex)
            values[fieldCount++] = inString.substring(oldIndex, newIndex);
         else
            values[fieldCount++] = "";

         oldIndex = newIndex + 1;
      }

      // A trailing delimiter leaves a final empty token: "a," gives "a" and "".
      if (inString.length() > oldIndex)
         values[fieldCount] = inString.substring(oldIndex);
      else
         values[fieldCount] = "";

      return values;
   }

   /**
    * Split a custom-delimited string into an array of tokens.
    * The whole string is trimmed first; white space inside tokens is retained.
    * A character following the escape character is taken literally.
    * Note: trailing delimiters are preserved and will add a
    * token of "" to the array.
    * @param inString the <code>String</code> to split
    * @param delim the custom delimiter
    * @param escape escape character
    * @return string array of tokens
    */
   public static String[] split(String inString, char delim, char escape)
   {
      String[] values;

      // Unlike the two-argument split, "" gives no tokens here. "  " passes this check and gives
      // one empty token.
      if (!isEmpty(inString))
      {
         inString = inString.trim();

         int fieldCount = 1;
         int idx;

         for (idx = 0; idx < inString.length(); idx++)
         {
            // The character after an escape is skipped so that an escaped delimiter is not
            // counted. This count must agree with the second pass, or the array has the wrong
            // size.
            if (inString.charAt(idx) == escape)
               idx++;
            else if (inString.charAt(idx) == delim)
               fieldCount++;
         }

         values = new String[fieldCount];

         StringBuffer tmpstr = new StringBuffer();

         fieldCount = 0;
         for (idx = 0; idx < inString.length(); idx++)
         {
            if (inString.charAt(idx) == escape)
            {
               idx++;
               // An escape at the very end has nothing to take and is dropped. With delimiter ','
               // and escape '\', a\,b,c gives "a,b" and "c".
               if (idx < inString.length())
               {
                  tmpstr.append(inString.charAt(idx));
               }
            }
            else if (inString.charAt(idx) == delim)
            {
               values[fieldCount++] = tmpstr.toString();
               tmpstr.setLength(0);
            }
            else
               tmpstr.append(inString.charAt(idx));
         }

         values[fieldCount] = tmpstr.toString();
      }
      else
         values = new String[ 0 ];

      return values;
   }
}
