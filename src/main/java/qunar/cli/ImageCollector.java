/*
 * Callable that decodes one image from its stream with ImageIO so it can run on an executor; the
 * result is null when no reader recognises the data.
 */
package qunar.cli;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

public class ImageCollector implements Callable<BufferedImage> {

    private final InputStream stream;

    public ImageCollector(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public BufferedImage call() throws Exception {
        return ImageIO.read(stream);
    }

}
