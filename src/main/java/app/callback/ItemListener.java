/*
 * Callback carrying an integer action code and the item it applies to.
 */
package app.callback;

public interface ItemListener<T> {

    void onItemAction(int action, T item);
}
