package soltalio.com.retriever;

import java.util.Comparator;

/**
 * This class is a map point
 */
class MapPoint {

    /**
     * Not final, because it is replaced after insert with the database row id.
     */
    private int id;
    // point name
    private final String name;
    // point kind
    private String kind;
    // point coordinates
    private String longitude;
    private String latitude;
    private String altitude;

    /**
     * true sorts by kind and then name, and false sorts by name only. Both ignore case.
     */
    static Comparator<MapPoint> getComparator(boolean byKind) {
        if (byKind) {
            return new Comparator<MapPoint>() {
                @Override
                public int compare(MapPoint o1, MapPoint o2) {
                    // Kinds are compared first, and names only between points of the same kind.
                    int result = o1.getKind().compareToIgnoreCase(o2.getKind());
                    return (result != 0) ? result : o1.getName().compareToIgnoreCase(o2.getName());
                }
            };
        } else {
            return new Comparator<MapPoint>() {
                @Override
                public int compare(MapPoint o1, MapPoint o2) {
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            };
        }
    }

    /**
     * Construct an map point object.
     * @param id    ID
     * @param name  Name of the Map point
     * @param kind  Kind of the Map point
     * @param longitude Longitude of the Map point
     * @param latitude  Latitude of the Map point
     * @param altitude  Altitude of the Map point
     */
    MapPoint(int id, String name, String kind, String longitude, String latitude, String altitude) {
        this.id = id;
        this.name = name;
        this.kind = kind;
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
   }

    String getAltitude() {
        return altitude;
    }

    int getId() {
        return id;
    }

    void setId(int id) {
        this.id = id;
    }

    String getKind() {
        return kind;
    }

    String getLatitude() {
        return latitude;
    }

    String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

}
