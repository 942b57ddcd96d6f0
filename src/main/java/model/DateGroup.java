package model;

import java.io.Serializable;
import java.util.List;

/**
 * Records taken on one day at one place, as the profile lists and caches them.
 */
public class DateGroup implements Serializable {
    public List<FlowerRecord> records;
    public int count;
}
