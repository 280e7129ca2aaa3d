/*
 * Getter and setter pairs for a customer's ids, text fields, member flags and two image lists. The
 * model and its Realm proxy both implement them, and copy code moves values through these calls.
 */
package io.realm;

/**
 * Accessor set for a customer model with scalar, string and list fields.
 */
public interface CustomerInfoRealmProxyInterface {

    /**
     * uid is a long and customerType an int; as primitives, neither can be null.
     */
    public long realmGet$uid();
    public void realmSet$uid(long value);

    public int realmGet$customerType();
    public void realmSet$customerType(int value);

    /**
     * List elements are CashOrderImage, the model whose proxy ai stores rows in
     * "CustomerCashOrderImage".
     */
    public RealmList<com.pribevia.dispatcher.data.model.CashOrderImage> realmGet$cashOrderImages();
    /**
     * The setter takes a whole RealmList of CashOrderImage, so the list is assigned as one value
     * rather than item by item.
     */
    public void realmSet$cashOrderImages(RealmList<com.pribevia.dispatcher.data.model.CashOrderImage> value);

    public String realmGet$description();
    public void realmSet$description(String value);

    public String realmGet$descriptionPic();
    public void realmSet$descriptionPic(String value);

    /**
     * List elements are OnlineOrderImage, the model whose proxy am stores rows in
     * "CustomerOnlineOrderImage".
     */
    public RealmList<com.pribevia.dispatcher.data.model.OnlineOrderImage> realmGet$onlineOrderImages();
    /**
     * The same whole-list assignment applies here, for OnlineOrderImage elements.
     */
    public void realmSet$onlineOrderImages(RealmList<com.pribevia.dispatcher.data.model.OnlineOrderImage> value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String realmGet$remarkName();
    public void realmSet$remarkName(String value);

    public String realmGet$avatar();
    public void realmSet$avatar(String value);

    public String realmGet$address();
    public void realmSet$address(String value);

    public String realmGet$tel();
    public void realmSet$tel(String value);

    /**
     * sub and full are independent Strings; setting one leaves the other unchanged.
     */
    public String realmGet$sub();
    public void realmSet$sub(String value);

    public String realmGet$full();
    public void realmSet$full(String value);

    public String realmGet$emUid();
    public void realmSet$emUid(String value);

    public String realmGet$levelName();
    public void realmSet$levelName(String value);

    /**
     * discount is kept as a String, so it must be parsed before any arithmetic; text that isn't a
     * number is accepted here.
     */
    public String realmGet$discount();
    public void realmSet$discount(String value);

    /**
     * birthday and memberLevel are Strings too, and this interface checks no format on them.
     */
    public String realmGet$birthday();
    public void realmSet$birthday(String value);

    public String realmGet$memberLevel();
    public void realmSet$memberLevel(String value);

    /**
     * A primitive boolean, so no null state can be read or written through this pair.
     */
    public boolean realmGet$isMember();
    public void realmSet$isMember(boolean value);

    public int realmGet$attention();
    public void realmSet$attention(int value);

    public String realmGet$realName();
    public void realmSet$realName(String value);

    public String realmGet$dataAnalysisUrl();
    public void realmSet$dataAnalysisUrl(String value);

    public String realmGet$dataAnalysisMessage();
    public void realmSet$dataAnalysisMessage(String value);

}
