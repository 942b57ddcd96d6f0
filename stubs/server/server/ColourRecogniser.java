// Part of the replacement server, the stand-in for the app's servers (see ReplacementServer).
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The stand-in recogniser: ranks the species by how near their colour (flowers.tsv) is to the
 * picture's average colour. Scores run from 100 (same colour) down to 0 (farthest possible).
 */
class ColourRecogniser {
    /** Farther than this from every species, a picture is not recognised. */
    static final double UNKNOWN_BEYOND = 100;
    private static final double FARTHEST = Math.sqrt(3) * 255;

    static class Match {
        int id;
        Store.Species species;
        double score;
    }

    /** The species best first, or an empty list when none is near; null when the bytes are no picture. */
    static List<Match> rank(Store store, byte[] image) throws IOException {
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image));
        if (picture == null) {
            return null;
        }
        long r = 0, g = 0, b = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int rgb = picture.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                b += rgb & 0xff;
            }
        }
        long pixels = (long) picture.getWidth() * picture.getHeight();
        List<Match> matches = new ArrayList<Match>();
        double nearest = Double.MAX_VALUE;
        synchronized (store) {
            for (int i = 0; i < store.species.size(); i++) {
                Store.Species species = store.species.get(i);
                double dr = r / (double) pixels - ((species.rgb >> 16) & 0xff);
                double dg = g / (double) pixels - ((species.rgb >> 8) & 0xff);
                double db = b / (double) pixels - (species.rgb & 0xff);
                double distance = Math.sqrt(dr * dr + dg * dg + db * db);
                nearest = Math.min(nearest, distance);
                Match match = new Match();
                match.id = i + 1;
                match.species = species;
                match.score = Math.round(10000 * (1 - distance / FARTHEST)) / 100.0;
                matches.add(match);
            }
        }
        if (nearest > UNKNOWN_BEYOND) {
            return new ArrayList<Match>();
        }
        Collections.sort(matches, new Comparator<Match>() {
            @Override
            public int compare(Match a, Match b) {
                return Double.compare(b.score, a.score);
            }
        });
        return matches;
    }
}
