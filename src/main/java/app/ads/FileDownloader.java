package app.ads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FileDownloader {
   public Set<String> urlSet = Collections.synchronizedSet(new HashSet<>());
   public static FileDownloader instance = new FileDownloader();

   /**
    * Downloads only when the file is missing or overwrite is set.
    */
   public boolean downloadFile(File file, String address, boolean overwrite) {
      if (!file.exists() || overwrite) {
         URL url;
         try {
            url = new URL(address);
         } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed address or an I/O failure returns false; a partial file from a failed
            // download is deleted.
            return false;
         }

         try (ReadableByteChannel input = Channels.newChannel(url.openStream());
              FileChannel output = (new FileOutputStream(file)).getChannel()) {
            ByteBuffer buffer = ByteBuffer.allocate(16384);

            // The buffer is flipped before each write and cleared after it so each chunk of up to
            // 16384 bytes is written once.
            while(input.read(buffer) != -1) {
               buffer.flip();
               output.write(buffer);
               buffer.clear();
            }

            buffer.flip();
         } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
         }
      }

      return true;
   }

   /**
    * The issues whose extra content is being fetched now, so each is fetched once at a time.
    */
   public final Set<String> downloading = Collections.synchronizedSet(new HashSet<>());
}
