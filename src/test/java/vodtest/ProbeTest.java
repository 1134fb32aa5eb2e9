package vodtest;
import app.epg.ChannelGroups;
import org.bitspark.android.Spark;
import org.junit.Test;
public class ProbeTest extends VodTest {
    @Test
    public void probe() throws Exception {
        Spark spark = boot();
        System.out.println("PROBE channels=" + (ChannelGroups.channels == null ? null : ChannelGroups.channels.size()) + " groups=" + ChannelGroups.groupsByType + " tvcar=" + app.player.PlayerSettings.tvCarEnabled);
    }
}
