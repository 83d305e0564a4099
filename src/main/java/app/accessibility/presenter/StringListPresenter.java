/*
 * A GenericPresenter typed for a list of strings, so each row shows its string unchanged.
 */
package app.accessibility.presenter;

import java.util.List;

/** A drop-down of strings, such as the problem types. */
public class StringListPresenter extends GenericPresenter {
    public StringListPresenter(List<String> data) {
        super(data);
    }
}
