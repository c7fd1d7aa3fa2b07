/*
 * Holds one city's id, name, first letter, coordinates and sort key, each set through its own
 * setter.
 */
package model;

/**
 * A city of the bundled city list (app.city.CityJsonParser).
 */
public class City implements java.io.Serializable {

    private int id;
    private String name;
    private String fistLetter;
    /**
     * Latitude and longitude are kept as strings, exactly as passed in.
     */
    private String latitude;
    private String longitude;
    private int sort;

    public void setId(int id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setFistLetter(String fistLetter) { this.fistLetter = fistLetter; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setSort(int sort) { this.sort = sort; }
}
