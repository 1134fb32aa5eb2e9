package app.home;

/**
 * A screen whose dialog buttons (app.player.ExpireClickListener, default kind) confirm an action to Spark
 * through {@code Spark.onDialogConfirmed()}.
 */
public class ActionFragment extends BaseFragment {
}
