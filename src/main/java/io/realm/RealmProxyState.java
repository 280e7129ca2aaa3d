/*
 * Holds the state behind each proxy: the realm and row it is bound to, the default-value flags
 * that setters consult, and its change listeners. Listeners added while the row is an
 * io.realm.internal.k are queued in observerPairs. When b(row) delivers a new row, the queued
 * pairs are notified through ObserverNotifier, and if row.d() is true an OsObject is created that
 * takes over the queue. From then on, listeners go straight to the OsObject.
 */
package io.realm;

import io.realm.internal.OsObject;
import io.realm.internal.UncheckedRow;

import java.util.List;

/**
 * The b(row) callback from io.realm.internal.k.a_2 is what swaps in a new row and drains the
 * queue.
 */
public final class RealmProxyState <E extends dw> implements io.realm.internal.k.a_2 {

    /**
     * Created lazily by createOsObject; stays null while the realm's e is null or closed, or while
     * row.d() is false.
     */
    private OsObject osObject;


    /**
     * Read by setters only while acceptDefaultValue is true: when it is set, default values are
     * written to the table, otherwise they are discarded.
     */
    private boolean explicitDefaultValue;
// true until the proxy's constructor has finished
    private boolean acceptDefaultValue = true;
/**
 * Set from the context in a(); reset to null by disableDefaultValues.
 */
private List<String> excludeFields;

private E proxiedObject;
private c_2 realm;
private io.realm.internal.o row;

// listeners held here until an OsObject exists for the row
private io.realm.internal.j<OsObject.b_2> observerPairs = new io.realm.internal.j<OsObject.b_2>();

public RealmProxyState(){}

        public RealmProxyState(E proxiedObject){
        this.proxiedObject=proxiedObject;
        }

/**
 * Called by notifyObserverPairs for each queued pair, passing the observer and a null second
 * argument.
 */
private static class ObserverNotifier implements io.realm.internal.j.a_2<OsObject.b_2> {
    @Override
    public void a(OsObject.b_2 pair, Object observer) {
        pair.a((dw) observer, null);
    }
}

/**
 * It holds no state, so one shared instance serves every RealmProxyState.
 */
private static ObserverNotifier observerNotifier = new ObserverNotifier();

private void notifyObserverPairs(){
        observerPairs.a(observerNotifier);
        }

/**
 * Returns early, leaving the listeners queued, when the realm's e is null or closed or row.d() is
 * false. Otherwise it creates the OsObject once, hands it the queue, and nulls observerPairs.
 */
private void createOsObject(){
        if(this.realm.e==null||this.realm.e.isClosed()||!this.row.d()){
        return;
        }
        if(this.osObject==null){
        this.osObject=new OsObject(this.realm.e,(UncheckedRow)this.row);
        this.osObject.setObserverPairs(this.observerPairs);
        this.observerPairs=null;
        }
        }

public c_2 getRealm(){
        return realm;
        }

public void setRealm(c_2 baseRealm){
        this.realm = baseRealm;
        }

/**
 * When the row is an UncheckedRow but createOsObject cannot build the OsObject, the listener is
 * not registered anywhere.
 */
public void addChangeListener(dy<E> listener){
        if(this.row instanceof io.realm.internal.k){
        // Queue listener if in transition.
        observerPairs.a(new OsObject.b_2(this.proxiedObject,listener));
        }else if(this.row instanceof UncheckedRow){
        createOsObject();
        if(this.osObject!=null){
        osObject.addListener(this.proxiedObject,listener);
        }
        }
        }

public void setRow(io.realm.internal.o row){
        this.row = row;
        }

public io.realm.internal.o getRow(){
        return row;
        }

/**
 * Goes to the OsObject when one exists; otherwise it calls observerPairs.a with the same object
 * and listener.
 */
public void removeChangeListener(dy<E> listener){
        if(this.osObject!=null){
        osObject.removeListener(this.proxiedObject,listener);
        }else{
        observerPairs.a(this.proxiedObject,listener);
        }
        }


/**
 * The queued pairs are notified before createOsObject runs, because createOsObject nulls
 * observerPairs once it hands them to the OsObject.
 */
@Override
public void b(io.realm.internal.o row){
        this.row = row;
        notifyObserverPairs();

        if(row.d()){
        createOsObject();
        }
        }

public boolean isExplicitDefaultValue(){
        return explicitDefaultValue;
        }

public List<String> getExcludeFields(){
        return excludeFields;
        }

public void setExcludeFields(List<String> excludeFields){
        this.excludeFields = excludeFields;
        }

public void setExplicitDefaultValue(boolean explicitDefaultValue){
        this.explicitDefaultValue = explicitDefaultValue;
        }

/**
 * Uses the OsObject once it exists; otherwise it calls b() on the queue.
 */
public void removeAllChangeListeners(){
        if(this.osObject!=null){
        osObject.removeListener(this.proxiedObject);
        }else{
        observerPairs.b();
        }
        }

public boolean isAcceptDefaultValue(){
        return acceptDefaultValue;
        }

/**
 * Called from the proxy constructors; afterward, setters write straight to the row and primary-key
 * setters throw.
 */
public void disableDefaultValues(){
        this.acceptDefaultValue=false;
        this.excludeFields=null;
        }

/**
 * True for any row that is not an io.realm.internal.k, including a null row, since instanceof is
 * false for null.
 */
public boolean isUnmanaged(){
        return !(this.row instanceof io.realm.internal.k);
        }

/**
 * Calls e() only when the row is an io.realm.internal.k; for any other row it does nothing.
 */
public void flushChanges(){
        if(this.row instanceof io.realm.internal.k){
        ((io.realm.internal.k)this.row).e();
        }
        }

/**
 * Wraps a listener, forwarding a(object, changes) to listener.a(object) and dropping the second
 * argument; a null listener throws at construction.
 */
static class ChangeListenerWrapper<T extends dw> implements dy<T>{
        private final ds<T> listener;

ChangeListenerWrapper(ds<T> listener){
        if(listener==null){
        throw new IllegalArgumentException("Listener should not be null");
        }
        this.listener=listener;
        }

@Override
public void a(T object,cp objectChanges){
        listener.a(object);
        }

/**
 * Two wrappers are equal only when they hold the very same listener reference; hashCode uses that
 * listener's hash so equal wrappers hash alike.
 */
@SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
@Override
public boolean equals(Object o){
        if(o instanceof ChangeListenerWrapper){
        ChangeListenerWrapper other=(ChangeListenerWrapper)o;
        return this.listener==other.listener;
        }else{
        return false;
        }
        }

        @Override
        public int hashCode(){
        return listener.hashCode();
        }
        }

        }
