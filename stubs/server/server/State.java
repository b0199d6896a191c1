package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in server: the data it holds, in memory, starting from a few records of each kind. */
public class State {
    public final Map<String, News> news = new LinkedHashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Region> regions = new LinkedHashMap<>();
    public boolean smsPasswordEnabled;
    /** The region the server would suggest from where the request comes from; null: none. */
    public String suggestedRegion;
    public String currentRegion;

    public State() {
        addNews(new News("news-1", "Summer menu", "Our summer menu is here", "Cold drinks and salads in every store.", "2026-06-01T09:00:00"));
        addNews(new News("news-2", "New store", "A new store opens", "Visit our new store on the high street.", "2026-07-15T10:30:00"));
        accounts.put("+447700900123", new Account("+447700900123", "secret"));
        addRegion(new Region("GB", "United Kingdom", 51.507, -0.128));
        addRegion(new Region("KZ", "Kazakhstan", 43.238, 76.946));
        addRegion(new Region("IN", "India", 28.614, 77.209));
    }

    public void addRegion(Region region) {
        regions.put(region.code, region);
    }

    public static class Account {
        public String phone;
        public String password;
        public String smsCode;
        public String externalToken;
        public String token;

        public Account(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }
    }

    public static class Region {
        public String code;
        public String name;
        public double latitude;
        public double longitude;

        public Region(String code, String name, double latitude, double longitude) {
            this.code = code;
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public void addNews(News item) {
        news.put(item.newsId, item);
    }

    public static class News {
        public String newsId;
        public String title;
        public String h1;
        public String body;
        public String publishDate;

        public News(String newsId, String title, String h1, String body, String publishDate) {
            this.newsId = newsId;
            this.title = title;
            this.h1 = h1;
            this.body = body;
            this.publishDate = publishDate;
        }
    }

    static <T> List<T> list(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        items.forEach(list::add);
        return list;
    }
}
