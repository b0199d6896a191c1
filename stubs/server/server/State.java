package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in server: the data it holds, in memory, starting from a few records of each kind. */
public class State {
    public final Map<String, News> news = new LinkedHashMap<>();
    /** Orders by id, as the app reads them (OrderResponse), and the stores they are placed at. */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    public final Map<String, JsonObject> stores = new HashMap<>();
    /** The gift groups each store offers to its orders. */
    public final Map<String, JsonArray> giftGroups = new HashMap<>();

    public State() {
        addNews(new News("news-1", "Summer menu", "Our summer menu is here", "Cold drinks and salads in every store.", "2026-06-01T09:00:00"));
        addNews(new News("news-2", "New store", "A new store opens", "Visit our new store on the high street.", "2026-07-15T10:30:00"));
        addStore("{id:'store-1',name:'High Street',settings:{currency:'EUR'},options:[],details:{info:{cancellable:false}}}");
        addStore("{id:'store-2',name:'Station',settings:{currency:'EUR'},options:[],details:{info:{cancellable:true}}}");
        addOrder("store-1", "{orderId:'order-1',number:1001,date:'2026-07-20T12:30:00',status:'NEW',paymentStatus:'UNPAID',"
                + "paymentInfo:{online:true},lines:[{name:'Burger',quantity:2,price:4.50},{name:'Cola',quantity:1,price:2.00}]}");
        addOrder("store-1", "{orderId:'order-2',number:1002,date:'2026-07-10T19:00:00',status:'CLOSED',paymentStatus:'PAID',"
                + "paymentInfo:{online:true},lines:[{name:'Pizza',quantity:1,price:9.00},{name:'Salad',quantity:1,price:5.50}]}");
        addOrder("store-2", "{orderId:'order-3',number:1003,date:'2026-07-21T08:15:00',status:'NEW',paymentStatus:'UNPAID',"
                + "paymentInfo:{online:true},lines:[{name:'Coffee',quantity:1,price:3.00}]}");
        giftGroups.put("store-1", json("[{id:'dessert',name:'A free dessert',items:[{id:'cookie',name:'Cookie'},{id:'ice-cream',name:'Ice cream'}]}]").getAsJsonArray());
    }

    static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }

    public void addStore(String store) {
        JsonObject object = json(store).getAsJsonObject();
        stores.put(object.get("id").getAsString(), object);
    }

    /** Adds an order placed at the store. */
    public JsonObject addOrder(String storeId, String order) {
        JsonObject object = json(order).getAsJsonObject();
        object.add("store", stores.get(storeId));
        orders.put(object.get("orderId").getAsString(), object);
        return object;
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
