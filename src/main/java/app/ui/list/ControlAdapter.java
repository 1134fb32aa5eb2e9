/*
 * Adds nothing to LiveMenuAdapter; the list passed in is split into runs by its setItems.
 */
package app.ui.list;

import java.util.List;

/**
 * The live control panel's adapter (Spark.controlAdapter in Spark.controlList): the live control menu.
 */
public final class ControlAdapter extends LiveMenuAdapter {
    public ControlAdapter(List list) {
        super(list);
    }
}
