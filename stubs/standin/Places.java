// Stand-in shared by the map, location and place-search stand-ins (Amap, Tencent): the phone's position
// (system property standin.location=lat,lng, else stubs/location.properties) and the place data
// (stubs/places.csv) searched by keyword and by distance.
package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

public final class Places {
    public static final class Place {
        public final String title, address, city, cityCode, type;
        public final double latitude, longitude;

        Place(String[] f) {
            title = f[0];
            address = f[1];
            city = f[2];
            cityCode = f[3];
            latitude = Double.parseDouble(f[4]);
            longitude = Double.parseDouble(f[5]);
            type = f[6];
        }
    }

    private static String dir() {
        return System.getProperty("standin.dir", "stubs");
    }

    /** The setting of the phone's position: latitude, longitude, city, citycode. */
    public static Properties here() {
        Properties p = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(dir() + "/location.properties"), StandardCharsets.UTF_8)) {
            p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String override = System.getProperty("standin.location");
        if (override != null) {
            String[] latLng = override.split(",");
            p.setProperty("latitude", latLng[0].trim());
            p.setProperty("longitude", latLng[1].trim());
        }
        return p;
    }

    public static List<Place> all() {
        List<Place> places = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(dir(), "places.csv"), StandardCharsets.UTF_8)) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    places.add(new Place(line.split(",")));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return places;
    }

    /** Places whose title, address or type holds the keyword (all when empty), in the city (name or code) if one is given. */
    public static List<Place> byKeyword(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            boolean inCity = city == null || city.isEmpty() || p.city.startsWith(city) || city.startsWith(p.city)
                    || city.equals(p.cityCode);
            boolean matches = keyword == null || keyword.isEmpty() || p.title.contains(keyword)
                    || p.address.contains(keyword) || keyword.contains(p.type);
            if (inCity && matches) {
                found.add(p);
            }
        }
        return found;
    }

    /** Places within radius metres (any distance when radius <= 0), nearest first. */
    public static List<Place> near(List<Place> places, double lat, double lng, int radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : places) {
            if (radius <= 0 || distance(lat, lng, p.latitude, p.longitude) <= radius) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.latitude, p.longitude)));
        return found;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static List<Place> page(List<Place> places, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= places.size() ? new ArrayList<>() : new ArrayList<>(places.subList(from, Math.min(places.size(), from + pageSize)));
    }

    private Places() {
    }
}
