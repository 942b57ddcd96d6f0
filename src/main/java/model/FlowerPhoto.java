package model;

import java.io.Serializable;

/**
 * One picture of a flower species, shown in the image grid.
 */
public class FlowerPhoto implements Serializable {
    public String imageUrl;
}
