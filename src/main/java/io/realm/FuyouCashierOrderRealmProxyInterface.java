/*
 * Declares a getter and a setter for each of the 13 PaymentRecord columns, named realmGet$ or
 * realmSet$ plus the field name. The proxy implements them against a row, and its copy methods
 * cast both source and target to this type so values move field by field.
 */
package io.realm;

public interface FuyouCashierOrderRealmProxyInterface {
    public String realmGet$amount();
    public String realmGet$batchNo();
    public String realmGet$cardNo();
    public String realmGet$date();
    public String realmGet$issue();
    public long realmGet$orderId();
    public String realmGet$orderNo();
    public boolean realmGet$paid();
    public String realmGet$referenceNo();
    public String realmGet$time();
    public String realmGet$traceNo();
    public String realmGet$type();
    public boolean realmGet$upload();
    public void realmSet$amount(String value);
    public void realmSet$batchNo(String value);
    public void realmSet$cardNo(String value);
    public void realmSet$date(String value);
    public void realmSet$issue(String value);
    /**
     * The proxy's implementation throws RealmException once construction is finished, so code
     * copying into a managed object has to skip this setter.
     */
    public void realmSet$orderId(long value);
    public void realmSet$orderNo(String value);
    public void realmSet$paid(boolean value);
    public void realmSet$referenceNo(String value);
    public void realmSet$time(String value);
    public void realmSet$traceNo(String value);
    public void realmSet$type(String value);
    public void realmSet$upload(boolean value);
}
