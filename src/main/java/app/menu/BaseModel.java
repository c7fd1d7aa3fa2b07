/*
 * An empty base class whose only effect is to make subclasses, such as KeyValue, Serializable.
 */
package app.menu;

import java.io.Serializable;

public class BaseModel<T> implements Serializable {
}
