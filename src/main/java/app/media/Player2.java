package app.media;

// Type of HomeFragment.lastRequest: no request is held there yet (the field stays null)
public final class Player2 {
}
