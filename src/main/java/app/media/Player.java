package app.media;

// Type of HistoryFragment.player: no player is held there yet (the field stays null)
public final class Player {
}
