package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in server: the data it holds, in memory, starting from a few records of each kind. */
public class State {
    public final Map<String, News> news = new LinkedHashMap<>();

    public State() {
        addNews(new News("news-1", "Summer menu", "Our summer menu is here", "Cold drinks and salads in every store.", "2026-06-01T09:00:00"));
        addNews(new News("news-2", "New store", "A new store opens", "Visit our new store on the high street.", "2026-07-15T10:30:00"));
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
