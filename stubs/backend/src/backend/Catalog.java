package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the server sells and offers: products, subscriptions, redeemable items, daily missions and
 * event rewards. Kept in memory like the rest of the state.
 */
final class Catalog {

    static final class Product {
        final String id;
        final int gems;
        final int extraGems;
        final String price;
        final String kind;
        final int days;

        Product(String id, int gems, int extraGems, String price, String kind, int days) {
            this.id = id;
            this.gems = gems;
            this.extraGems = extraGems;
            this.price = price;
            this.kind = kind;
            this.days = days;
        }

        /** Bought through Subscription/startTransaction; gems and the unlimited-match pass are one-time. */
        boolean isSubscription() {
            return "vcp".equals(kind) || "svip".equals(kind) || "vip".equals(kind) || "hiplus".equals(kind)
                    || "unlimited_sub".equals(kind);
        }
    }

    /** A gift of the gift panel (the app's Gift: id, title, price in gems). */
    static final class Gift {
        final int id;
        final String title;
        final int price;

        Gift(int id, String title, int price) {
            this.id = id;
            this.title = title;
            this.price = price;
        }
    }

    static final class Redeem {
        final String name;
        final int scoreCost;
        final int gems;

        Redeem(String name, int scoreCost, int gems) {
            this.name = name;
            this.scoreCost = scoreCost;
            this.gems = gems;
        }
    }

    static final class MissionDef {
        final int id;
        final String title;
        final int score;
        final int target;
        /** The app's link that the mission's "go" opens (empty: none). */
        final String link;

        MissionDef(int id, String title, int score, int target) {
            this(id, title, score, target, "");
        }

        MissionDef(int id, String title, int score, int target, String link) {
            this.id = id;
            this.title = title;
            this.score = score;
            this.target = target;
            this.link = link;
        }
    }

    /** A task of the old daily task list; reward type "gems" or "points" (match score). */
    static final class DailyTaskDef {
        final String name;
        final String title;
        final int target;
        final String rewardType;
        final int amount;

        DailyTaskDef(String name, String title, int target, String rewardType, int amount) {
            this.name = name;
            this.title = title;
            this.target = target;
            this.rewardType = rewardType;
            this.amount = amount;
        }
    }

    static final class LevelAward {
        final int levelScore;
        final int matchScore;

        LevelAward(int levelScore, int matchScore) {
            this.levelScore = levelScore;
            this.matchScore = matchScore;
        }
    }

    static final class EventReward {
        final String id;
        final int gems;

        EventReward(String id, int gems) {
            this.id = id;
            this.gems = gems;
        }
    }

    final List<Product> products = new ArrayList<>(Arrays.asList(
            new Product("gems_60", 60, 0, "0.99", "gem", 0),
            new Product("gems_300", 300, 30, "4.99", "gem", 0),
            new Product("gems_1200", 1200, 200, "19.99", "gem", 0),
            new Product("vcp_week", 0, 0, "4.99", "vcp", 7),
            new Product("vcp_month", 0, 0, "14.99", "vcp", 30),
            new Product("svip_month", 0, 0, "29.99", "svip", 30),
            new Product("unlimited_match_day", 0, 0, "1.99", "unlimited", 1),
            new Product("unlimited_match_week", 0, 0, "6.99", "unlimited_sub", 7),
            new Product("vip_month", 0, 0, "9.99", "vip", 30),
            new Product("hiplus_week", 0, 0, "3.99", "hiplus", 7),
            // The one-life offer: in a user's gem list only while the user has the offer (ShopApi.ONE_LIFE).
            new Product("gems_300_one_life", 300, 150, "2.99", "one_life", 0)));

    final List<Redeem> redeems = new ArrayList<>(Arrays.asList(
            new Redeem("gems_10", 100, 10),
            new Redeem("gems_50", 450, 50)));

    final List<MissionDef> missionDefs = new ArrayList<>(Arrays.asList(
            new MissionDef(1, "match_3_times", 20, 3),
            new MissionDef(2, "send_message", 20, 1),
            new MissionDef(3, "add_friend", 30, 1),
            new MissionDef(4, "update_profile", 30, 1),
            // done when the app reports it (Task/complete): the spoken languages saved from its link
            new MissionDef(108, "set_language", 20, 1, "app://me/edit_profile/language")));

    /** The old daily tasks share their names with the missions, so the same steps count for both. */
    final List<DailyTaskDef> dailyTaskDefs = new ArrayList<>(Arrays.asList(
            new DailyTaskDef("match_3_times", "Match 3 times", 3, "gems", 5),
            new DailyTaskDef("send_message", "Send a message", 1, "points", 20),
            new DailyTaskDef("add_friend", "Add a friend", 1, "gems", 5),
            new DailyTaskDef("update_profile", "Update your profile", 1, "points", 30)));

    /** Gems for the 1st, 2nd, ... day of a sign-in streak. */
    final List<Integer> signInGems = Arrays.asList(5, 5, 10, 10, 15, 15, 30);

    final List<LevelAward> levelAwards = new ArrayList<>(Arrays.asList(
            new LevelAward(40, 20),
            new LevelAward(100, 60)));

    final List<EventReward> eventRewards = new ArrayList<>(Arrays.asList(
            new EventReward("welcome_reward", 10)));

    final List<String> notificationKeys = Arrays.asList("new_message", "new_friend", "new_like", "video_call");
    final List<String> loginChannelsFirst = Arrays.asList("sms", "google");
    final List<String> loginChannelsMore = Arrays.asList("fb");
    final List<String> languages = Arrays.asList("en", "es", "pt", "fr", "de", "ar", "hi", "id", "tr", "ja", "ko");
    final Map<Long, String> missionDay = new HashMap<>();

    String duoShareDesc = "Join my team and match together";
    String duoShareTitle = "Team up with me";
    int duoRoomFrameTtl = 5;
    int duoRoomMessageTtl = 5;
    /** Topics (hashtags) a user may pick for the profile: id, title. */
    final Map<String, String> topics = new java.util.LinkedHashMap<>();

    {
        topics.put("1", "Music");
        topics.put("2", "Travel");
        topics.put("3", "Games");
        topics.put("4", "Movies");
        topics.put("5", "Sports");
        topics.put("6", "Food");
    }

    /** The profile questionnaire: question id, question. */
    final Map<Long, String> profileQuestions = new java.util.LinkedHashMap<>();

    {
        profileQuestions.put(1L, "What always makes you laugh?");
        profileQuestions.put(2L, "Your perfect weekend?");
        profileQuestions.put(3L, "A place you want to see?");
        profileQuestions.put(4L, "The last song you played?");
    }

    final List<String> iceBreakers = Arrays.asList("Hi!", "Where are you from?", "What do you like to do?");
    /** The tips the video match shows while it searches (MatchTipData, type tip): key, text. */
    final Map<String, String> matchTips = new java.util.LinkedHashMap<>();

    {
        matchTips.put("SMILE", "Smile: a friendly face gets more matches");
        matchTips.put("LIGHT", "Sit in good light so your match can see you");
    }

    /** Match-count steps of the buy-again reward and their gems. */
    final int[][] rebuySteps = {{10, 5}, {30, 15}, {60, 40}};
    int vipDailyGems = 10;
    int likeUnlockGems = 50;
    int unbanFee = 100;
    /** The region pass of the match filters: its price in gems for a week. */
    int regionVipGems = 50;
    int regionVipDays = 7;
    int dailyCoins = 20;
    /** The gift panel's gifts; their file (GiftVersionInfo) is served as giftFile(). */
    final List<Gift> gifts = Arrays.asList(new Gift(1, "Rose", 10), new Gift(2, "Heart", 50), new Gift(3, "Crown", 300));
    final long giftVersion = 1;
    int matchRoomGiftPrice = 10;
    int unlockConversationPrice = 30;
    int privateCallFee = 60;
    int superMessagePrice = 20;
    int filterFee = 9;
    int vipFilterFee = 0;

    Gift gift(int id) {
        for (Gift g : gifts) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    String giftFile() {
        return "gifts-" + giftVersion + ".json";
    }

    /** The chat sticker panel's one package (gid 1): sticker id to title; its file is stickerFile(). */
    final Map<Integer, String> stickers = new LinkedHashMap<>();
    final long stickerVersion = 1;

    {
        stickers.put(1, "Smile");
        stickers.put(2, "Wink");
        stickers.put(3, "Laugh");
    }

    String stickerFile() {
        return "stickers-" + stickerVersion + ".json";
    }

    Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }
}
