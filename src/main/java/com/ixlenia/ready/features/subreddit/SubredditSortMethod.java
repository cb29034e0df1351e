/*
 * Lists the ways the subreddit list can be sorted, each with a display label. toString returns
 * that label and fromString matches against it, so a value converted to a string and parsed back
 * gives the same constant.
 */
package com.ixlenia.ready.features.subreddit;

public enum SubredditSortMethod
{
   ALPHABETICAL("Alphabetical"),
   MANUAL("Manual");
   
   private String
         name;
   
   SubredditSortMethod(String name)
   {
      this.name = name;
   }
   
   @Override
   public String toString()
   {
      return name;
   }
   
   /**
    * Matches the label ignoring case and falls back to ALPHABETICAL when nothing matches. For
    * example, "manual" gives MANUAL, while "date" or null gives ALPHABETICAL, because
    * equalsIgnoreCase(null) is false.
    */
   public static SubredditSortMethod fromString(String name)
   {
      for (SubredditSortMethod sortMethod : values())
      {
         if (sortMethod.toString().equalsIgnoreCase(name))
         {
            return sortMethod;
         }
      }
      
      return SubredditSortMethod.ALPHABETICAL;
   }
}
