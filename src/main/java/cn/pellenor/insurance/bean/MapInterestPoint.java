/*
 * Holds one point of interest as values that the constructor sets and that nothing in this class
 * changes afterwards. Gson serialises the point field by field, so renaming a field changes a JSON
 * key that MapActivityTest expects in the reply, such as "district".
 */
package cn.pellenor.insurance.bean;

/**
 * A point picked on the map, travelling between MapActivity and the channel as JSON.
 */
public class MapInterestPoint {
    private String title;
    private String province;
    private String city;
    private String district;
    private String detail;
    private double latitude;
    private double longitude;

    /**
     * The arguments come in the order MapActivity passes them: the five strings, then latitude
     * before longitude.
     */
    public MapInterestPoint(String title, String province, String city, String district, String detail,
                            double latitude, double longitude) {
        this.title = title;
        this.province = province;
        this.city = city;
        this.district = district;
        this.detail = detail;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getDetail() {
        return detail;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
