package ralteNex.miniApp.WCleaner.view.image;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Util class for manipulation of streams
 */
public class IoUtils {
    /**
     * Copies in 1 KB chunks to end of stream. Neither stream is closed here, and an exception
     * stops the copy with output left partial and is thrown on.
     */
    public static void copyStream( InputStream is, OutputStream os){
        final   int buffer_size = 1024;
        try {
            byte[] buffer = new byte[buffer_size];
            for(;;){
                int count = is.read( buffer, 0, buffer_size );
                if ( count == -1 )
                    break;
                os.write( buffer, 0, count );
            }
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }
}
