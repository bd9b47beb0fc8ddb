package unnamed;

import javax.microedition.lcdui.Image;

/** An image and whether it loaded: status -1 while it has not. */
public final class ImageSet {
    public Image image;
    /**
     * ImageLoader sets 0 once an image is made.
     */
    public int status = -1;
}
