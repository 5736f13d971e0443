/*
 * Turns the attributes of one XML element into an ad record: an issue cid, an optional date, and
 * plain and newsstand URLs. matchEntries then attaches records to a library item when the cid
 * matches and the record is either undated or its cid followed by its date as yyyyMMdd starts the
 * item's issue id. Entries are checked in list order and none stops the loop, so the last matching
 * entry is the one left on the item.
 */
package app.ads;

import com.evsanor.pressreader.android.core.net.DateFormats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import org.xml.sax.Attributes;

public class AdEntry {
   public String adviceUrlNewstand;
   public String adviseUrl;
   public String cid;
   public Date date;
   public String unreadUrlNewstand;
   public boolean undated;
   public String url;
   public String unreadUrl;
   public String urlNewstand;

   public AdEntry(Attributes attributes) {
      this.cid = attributes.getValue("cid");

      try {
         String value = attributes.getValue("date");
         // A missing date, or one starting 1/1/0001, marks the entry undated and leaves date null,
         // so matchEntries skips the date check for it.
         if (value != null && !value.startsWith("1/1/0001")) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            this.date = format.parse(value);
         } else {
            this.undated = true;
         }
      } catch (ParseException e) {
         // An unparseable date is not treated as undated: undated stays false, and the entry is
         // matched against the issue id using the current date.
         this.date = new Date();
      }

      this.url = attributes.getValue("url");
      this.unreadUrl = attributes.getValue("unreadUrl");
      this.adviseUrl = attributes.getValue("adviseUrl");
      AdEntry.StretchMode.parse(attributes.getValue("stretchingNewstand"));
      DateFormats.parseInt(attributes.getValue("positionNewstand"), -1);
      this.urlNewstand = attributes.getValue("urlNewstand");
      this.unreadUrlNewstand = attributes.getValue("unreadUrlNewstand");
      this.adviceUrlNewstand = attributes.getValue("adviceUrlNewstand");
   }

   public static void matchEntries(List<AdEntry> entries, MyLibraryItem item) {
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         AdEntry entry = (AdEntry)iterator.next();
         StringBuilder prefix;
         boolean matches;
         label30: {
            if (entry.cid.equals(item.getCid())) {
               if (entry.undated) {
                  matches = true;
                  break label30;
               }

               prefix = new StringBuilder();
               prefix.append(String.valueOf(entry.cid));
               prefix.append(new SimpleDateFormat("yyyyMMdd", Locale.US).format(entry.date));
               if (item.getIssueId().startsWith(prefix.toString())) {
                  matches = true;
                  break label30;
               }
            }

            matches = false;
         }

         if (matches) {
            item.advertisement = entry;
         }
      }

   }
   
   public static enum StretchMode {
      WIDTH,
      HEIGHT,
      FULL_SIZE,
      NONE;

      public static StretchMode parse(String value) {
         AdEntry.StretchMode mode;
         if (value == null) {
            mode = NONE;
         } else {
            // Matching ignores case, so "FullSize" gives FULL_SIZE; null and unknown text give
            // NONE.
            switch(value.toLowerCase()) {
            case "width":
               mode = WIDTH;
               break;
            case "height":
               mode = HEIGHT;
               break;
            case "fullsize":
               mode = FULL_SIZE;
               break;
            default:
               mode = NONE;
            }
         }

         return mode;
      }
   }
}
