package server;

import com.google.gson.Gson;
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
    public final Map<String, Store> stores = new LinkedHashMap<>();
    /** The gift groups each store offers to its orders. */
    public final Map<String, JsonArray> giftGroups = new HashMap<>();
    /** Each store's delivery zones: polygons, colour (ARGB) and terms. */
    public final Map<String, JsonArray> deliveryZones = new HashMap<>();
    /** Each store's review forms: the questions of each form, by the form's id. */
    public final Map<String, JsonObject> reviewForms = new HashMap<>();
    /** Each user's messages, by the user's auth token. */
    public final Map<String, List<Message>> messages = new HashMap<>();
    public final Profile profile = new Profile("Anna", "Smith", 120, new Contact("+15550100", "PHONE", true));
    /** The confirmation code sent to each contact, by the contact's value. */
    public final Map<String, String> confirmationCodes = new HashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Region> regions = new LinkedHashMap<>();
    public boolean smsPasswordEnabled;
    /** The region the server would suggest from where the request comes from; null: none. */
    public String suggestedRegion;
    public String currentRegion;
    /** The payment processors' answer: unpaid unless a test sets this. */
    public boolean processorAccepts;
    /** Payments begun by TryPay, by id: the order, amount and processor, and the card sent to its form. */
    public final Map<String, JsonObject> payments = new LinkedHashMap<>();
    /** The processor that takes each store's payments. */
    public final Map<String, String> processors = new HashMap<>(Map.of("store-1", "CARDSTREAM", "store-2", "BCC_KZ"));

    public State() {
        addNews(new News("news-1", "Summer menu", "Our summer menu is here", "Cold drinks and salads in every store.", "2026-06-01T09:00:00"));
        addNews(new News("news-2", "New store", "A new store opens", "Visit our new store on the high street.", "2026-07-15T10:30:00"));
        addMessage("user-token", new Message("msg-1", "Welcome", "Thanks for joining us.", "4"));
        addMessage("user-token", new Message("msg-2", "A gift", "Your code for a free coffee.", "15")).promoCodes.add(new PromoCode("COFFEE", 7));
        accounts.put("+447700900123", new Account("+447700900123", "secret"));
        addRegion(new Region("GB", "United Kingdom", 51.507, -0.128));
        addRegion(new Region("KZ", "Kazakhstan", 43.238, 76.946));
        addRegion(new Region("IN", "India", 28.614, 77.209));
        addStore(new Store("store-1", "Oxford Street", "Coffee and pastries", new Address("300 Oxford St", "London", 51.5152, -0.1419), "delivery", "takeaway"));
        addStore(new Store("store-2", "Camden", "Breakfast all day", new Address("10 Camden High St", "London", 51.5390, -0.1426), "takeaway", "promo"));
        addStore(new Store("store-3", "Almaty Central", "Lunch menu", new Address("1 Abay Ave", "Almaty", 43.2380, 76.9450), "delivery", "promo"));
        addStore(new Store("store-4", "Online shop", "Delivery only", new Address(null, "London", null, null), "delivery"));
        stores.get("store-2").details = json("{info:{cancellable:true}}").getAsJsonObject();
        Tenant mulholland = new Tenant("tenant-1", "mulholland");
        for (String id : new String[] {"store-1", "store-2", "store-4"}) {
            stores.get(id).tenant = mulholland;
        }
        stores.get("store-3").tenant = new Tenant("tenant-2", "almaty");
        stores.get("store-1").alias = "oxford";
        stores.get("store-1").deliveryInfo = json("{type:'COURIER'}").getAsJsonObject();
        deliveryZones.put("store-1", json("[{color:1140894208,entries:[{name:'Centre',description:'Within 30 minutes',minOrderAmount:10.00,deliveryCost:2.50}],"
                + "polygons:[[{latitude:51.50,longitude:-0.16},{latitude:51.53,longitude:-0.16},{latitude:51.53,longitude:-0.12},{latitude:51.50,longitude:-0.12}]]},"
                + "{color:1140850943,entries:[{name:'North',minOrderAmount:20,deliveryCost:4}],"
                + "polygons:[[{latitude:51.53,longitude:-0.16},{latitude:51.56,longitude:-0.16},{latitude:51.56,longitude:-0.12},{latitude:51.53,longitude:-0.12}]]}]").getAsJsonArray());
        addOrder("store-1", "{orderId:'order-1',number:1001,date:'2026-07-20T12:30:00',status:'NEW',paymentStatus:'UNPAID',"
                + "paymentInfo:{online:true},lines:[{name:'Burger',quantity:2,price:4.50},{name:'Cola',quantity:1,price:2.00}]}");
        addOrder("store-1", "{orderId:'order-2',number:1002,date:'2026-07-10T19:00:00',status:'CLOSED',paymentStatus:'PAID',"
                + "paymentInfo:{online:true},lines:[{name:'Pizza',quantity:1,price:9.00},{name:'Salad',quantity:1,price:5.50}]}");
        addOrder("store-2", "{orderId:'order-3',number:1003,date:'2026-07-21T08:15:00',status:'NEW',paymentStatus:'UNPAID',"
                + "paymentInfo:{online:true},lines:[{name:'Coffee',quantity:1,price:3.00}]}");
        orders.get("order-2").addProperty("reviewFormId", "1");
        reviewForms.put("store-1", json("{'1':[{id:'food',text:'How was the food?'},{id:'service',text:'How was the service?'}]}").getAsJsonObject());
        giftGroups.put("store-1", json("[{id:'dessert',name:'A free dessert',items:[{id:'cookie',name:'Cookie'},{id:'ice-cream',name:'Ice cream'}]}]").getAsJsonArray());
    }

    static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }

    public void addStore(Store store) {
        stores.put(store.id, store);
    }

    public static class Store {
        public String id;
        public String name;
        public String description;
        public Address address;
        /** The services and offers a store has, as the filter names them. */
        public List<String> services;
        /** What the order screen reads of its store. */
        public JsonObject settings = json("{currency:'EUR'}").getAsJsonObject();
        public JsonArray options = new JsonArray();
        public JsonObject details = json("{info:{cancellable:false}}").getAsJsonObject();
        /** The store's own alias (a QR code of the store names it), and its business. */
        public String alias;
        public Tenant tenant;
        /** How the store delivers; null when it doesn't. */
        public JsonObject deliveryInfo;

        public Store(String id, String name, String description, Address address, String... options) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.address = address;
            this.services = java.util.Arrays.asList(options);
        }
    }

    public static class Tenant {
        public String id;
        /** What a QR code of the tenant names. */
        public String alias;

        public Tenant(String id, String alias) {
            this.id = id;
            this.alias = alias;
        }
    }

    public static class Address {
        public String street;
        public String city;
        public Double latitude;
        public Double longitude;

        public Address(String street, String city, Double latitude, Double longitude) {
            this.street = street;
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }


    /** Adds an order placed at the store. */
    public JsonObject addOrder(String storeId, String order) {
        JsonObject object = json(order).getAsJsonObject();
        object.add("store", new Gson().toJsonTree(stores.get(storeId)));
        orders.put(object.get("orderId").getAsString(), object);
        return object;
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

    public Message addMessage(String token, Message message) {
        messages.computeIfAbsent(token, t -> new ArrayList<>()).add(message);
        return message;
    }

    public static class Message {
        public String id;
        public String subject;
        public String text;
        public String type;
        public List<PromoCode> promoCodes = new ArrayList<>();

        public Message(String id, String subject, String text, String type) {
            this.id = id;
            this.subject = subject;
            this.text = text;
            this.type = type;
        }
    }

    public static class PromoCode {
        public String code;
        public Integer days;

        public PromoCode(String code, Integer days) {
            this.code = code;
            this.days = days;
        }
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

    public static class Profile {
        public String firstName;
        public String lastName;
        public int points;
        public List<Contact> contacts = new ArrayList<>();
        /** The saved addresses, as posted (each with the id the server gave it). */
        public List<JsonObject> addresses = new ArrayList<>();

        public Profile(String firstName, String lastName, int points, Contact contact) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.points = points;
            contacts.add(contact);
            addresses.add(json("{id:'address-1',fullAddress:'United Kingdom, Millbrook, Market Square, 7',address:'Market Square, 7',"
                    + "street:'Market Square',house:'7',city:'Millbrook',latitude:51.4989,longitude:-0.1172}").getAsJsonObject());
        }

        public Contact contact(String value) {
            for (Contact contact : contacts) {
                if (contact.value.equals(value)) {
                    return contact;
                }
            }
            return null;
        }
    }

    public static class Contact {
        public String value;
        public String type;
        public boolean confirmed;

        public Contact(String value, String type, boolean confirmed) {
            this.value = value;
            this.type = type;
            this.confirmed = confirmed;
        }
    }

    static <T> List<T> list(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        items.forEach(list::add);
        return list;
    }
}
