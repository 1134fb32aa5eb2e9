/*
 * Collects device and app facts once, at construction, and publishes them through static fields
 * that other code reads. It records the locale, package name and version, a persisted device UUID,
 * a user-agent string, screen metrics, OS release and SDK level, a thread count, a compact MAC
 * address and the player mode. The constructor runs its steps in order, and later steps rely on
 * earlier ones: the user agent needs appName and versionName first. Most fields are static but
 * assigned through this, so each construction overwrites values that every reader shares.
 */
package app.player;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.DeviceUuid;

import app.util.Strings;
import app.util.ScreenUtils;

public final class AppInfo {
    public static String packageName = Strings.decode("", "");
    public static String versionName = "";
    public static int sdkVersion = 0;
    public static String osRelease = "";
    public static String userAgent;
    public static String language = "";
    public static String country = "";
    public static int versionCode = 1;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float screenDensity = 0;
    public static String appName;
    public static final String settingsKey = Strings.decode("", "");
    public static final String settingsDefault = Strings.decode("", "");
    /**
     * Starting value. When the command output does not parse to a positive number, the constructor
     * multiplies this by the processor count, so it also acts as the per-processor fallback
     * factor.
     */
    public static int threadCount = 1500000;
    /**
     * Holds twelve upper-case hex characters with no separators, or stays empty when no
     * 17-character address is found.
     */
    public static String macAddress = "";
    /**
     * Defaults to ON and changes only when the stored setting read at the end of the constructor
     * is 0 or 1.
     */
    public static PlayMode playerMode = PlayMode.ON;
    public final Spark spark;

    static {
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
    }

    public AppInfo(Spark spark) {
        this.spark = spark;
        Log.i(Strings.decode("", ""), Strings.decode("", ""));
        Log.i(Strings.decode("", ""), Strings.decode("", ""));

        {
            Locale locale;
            // LocaleList exists from API 24. Its first entry is the user's top preference; older
            // releases expose only the single default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList list = LocaleList.getDefault();
                locale = list.get(0);
            } else {
                locale = Locale.getDefault();
            }
            language = locale.getLanguage();
            country = locale.getCountry();
            Log.i(Strings.decode("", ""), Strings.decode("", "") + language + Strings.decode("", "") + country);
        }

        Log.i(Strings.decode("", ""), Strings.decode("", "") + Build.MODEL + Strings.decode("", "") + Build.BOARD);

        this.packageName = spark.getPackageName();
        Log.i(Strings.decode("", ""), Strings.decode("", "") + this.packageName);
        // Resolve the device UUID once and persist it in the shared preferences.
        if (DeviceUuid.uuid == null) {
            synchronized (DeviceUuid.class) {
                // The check is repeated inside the lock so that two threads racing past the outer
                // check build the UUID only once. Once the UUID is set, the outer check skips
                // locking altogether.
                if (DeviceUuid.uuid == null) {
                    SharedPreferences preferences = spark.getSharedPreferences(Strings.decode("", ""), 0);
                    String stored = preferences.getString(Strings.decode("", ""), null);
                    // A stored value always wins, so the id stays the same across runs even if the
                    // sources it was derived from change later.
                    if (stored != null) {
                        DeviceUuid.uuid = UUID.fromString(stored);
                    } else {
                        String androidId = Settings.Secure.getString(spark.getContentResolver(), Strings.decode("", ""));
                        try {
                            // A name-based UUID from the Android ID is preferred unless that ID is
                            // null or equals one decoded value. In that case the telephony device
                            // id is used, and if that is also null, a random UUID.
                            if (androidId != null && !Strings.decode("", "").equals(androidId)) {
                                // nameUUIDFromBytes gives the same UUID for the same bytes, so the
                                // same ID always maps to the same UUID.
                                DeviceUuid.uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Strings.decode("", "")));
                            } else {
                                String deviceId = ((TelephonyManager) spark.getSystemService(Strings.decode("", ""))).getDeviceId();
                                DeviceUuid.uuid = deviceId != null
                                        ? UUID.nameUUIDFromBytes(deviceId.getBytes(Strings.decode("", "")))
                                        : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                        // commit() writes synchronously, so the value is stored before the
                        // constructor goes on.
                        preferences.edit().putString(Strings.decode("", ""), DeviceUuid.uuid.toString()).commit();
                    }
                }
            }
        }
        Log.i(Strings.decode("", ""), Strings.decode("", "") + DeviceUuid.uuid.toString());
        try {
            // If the package is not found, versionName keeps its empty default.
            this.versionName = spark.getPackageManager().getPackageInfo(this.packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(Strings.decode("", ""), Strings.decode("", "") + this.versionName);
        try {
            PackageManager manager = this.spark.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.packageName, 0);
            // If this lookup fails, versionCode keeps its default of 1.
            this.versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(Strings.decode("", ""), Strings.decode("", "") + this.versionCode);
        this.appName = spark.getString(R.string.app_name);
        {
            String androidId = ScreenUtils.androidId(spark);
            // The placeholders are filled in order with app name, version name, OS release, model
            // and Android ID, so this must run after versionName and appName are set.
            this.userAgent = String.format(Strings.decode("", ""), this.appName, this.versionName, Build.VERSION.RELEASE, Build.MODEL, androidId);
            Log.i(Strings.decode("", ""), Strings.decode("", "") + this.userAgent);
        }
        {
            // Spark.displayMetrics must already be filled before construction, or this dereference
            // fails.
            DisplayMetrics metrics = Spark.displayMetrics;
            this.screenWidth = metrics.widthPixels;
            this.screenHeight = metrics.heightPixels;
            this.screenDensity = metrics.density;
            Log.i(Strings.decode("", ""), Strings.decode("", "") + this.screenWidth);
            Log.i(Strings.decode("", ""), Strings.decode("", "") + this.screenHeight);
            Log.i(Strings.decode("", ""), Strings.decode("", "") + this.screenDensity);
            String lang = Locale.getDefault().getLanguage();
            if(lang.indexOf(Strings.decode("", "")) != -1) {
                Strings.decode("", "");
            }
            this.osRelease = Build.VERSION.RELEASE;
            Log.i(Strings.decode("", ""), Strings.decode("", "") + this.osRelease);
            this.sdkVersion = Build.VERSION.SDK_INT;
            Log.i(Strings.decode("", ""), Strings.decode("", "") + this.sdkVersion);
        }
        String output;
        {
            String result = "";
            try {
                // Runs a two-part command and gathers its standard output in 24-byte chunks.
                String[] command = {Strings.decode("", ""), Strings.decode("", "")};
                Process process = new ProcessBuilder(command).start();
                InputStream inputStream = process.getInputStream();
                byte[] bytes = new byte[24];
                while (inputStream.read(bytes) != -1) {
                    String chunk = new String(bytes);
                    result = result + chunk;
                }
                inputStream.close();
                process.destroy();
            } catch (IOException ex) {
                ex.printStackTrace();
                // On an IOException, a decoded fallback string replaces the output and goes
                // through the same parse below.
                result = Strings.decode("", "");
            }
            output = result;
        }

        int coreCount;
        try {
            // trim drops surrounding whitespace and the trailing newline. Any text that is not an
            // integer yields 0.
            coreCount = Integer.parseInt(output.trim());
        } catch (NumberFormatException e) {
            coreCount = 0;
        }
        // With 4 processors, output "2" gives threadCount 8. Output that does not parse, or is
        // zero or negative, gives 4 times the current threadCount.
        if (coreCount > 0) {
            this.threadCount = Runtime.getRuntime().availableProcessors() * coreCount;
        } else {
            this.threadCount = Runtime.getRuntime().availableProcessors() * this.threadCount;
        }
        Log.i(Strings.decode("", ""), Strings.decode("", "") + this.threadCount);
        {
            String address = "";
            WifiInfo wifiInfo = ((WifiManager) spark.getSystemService(Strings.decode("", ""))).getConnectionInfo();
            // When Wi-Fi info or its MAC is missing, the address is read from a file instead. Only
            // trimmed content of exactly 17 characters, such as "aa:bb:cc:dd:ee:ff", is kept, and
            // it is upper-cased.
            if (wifiInfo == null || wifiInfo.getMacAddress() == null) {
                try {
                    String filePath = Strings.decode("", "");
                    StringBuffer fileContent = new StringBuffer(1000);
                    BufferedReader reader = new BufferedReader(new FileReader(filePath));
                    char[] buffer = new char[1024];
                    int readCount;
                    while ((readCount = reader.read(buffer)) != -1) {
                        fileContent.append(String.valueOf(buffer, 0, readCount));
                    }
                    reader.close();
                    String content = fileContent.toString().trim();
                    if(content.length() == 17) {
                        address = content.toUpperCase();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                Log.i(Strings.decode("", ""), Strings.decode("", "") + address);
            } else {
                address = wifiInfo.getMacAddress();
                Log.i(Strings.decode("", ""), Strings.decode("", "") + address);
            }
            Log.i(Strings.decode("", ""), Strings.decode("", "") + address);
            if (!address.equals("") && address.length() == 17) {
                // Takes the two-character groups at offsets 0, 3, 6, 9, 12 and 15, which drops the
                // separators: "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
                this.macAddress = ((address.substring(0, 2) + address.substring(3, 5) + address.substring(6, 8)) + address.substring(9, 11) + address.substring(12, 14) + address.substring(15, 17)).toUpperCase();
                Log.i(Strings.decode("", ""), Strings.decode("", "") + this.macAddress);
            }
        }
        String manufacturer = Build.MANUFACTURER;
        Log.i(Strings.decode("", ""), Strings.decode("", "") + manufacturer);
        {
            final int defValue = -1;
            int value = AppUtils.getInt(defValue, Strings.decode("", ""));
            // For either of two decoded manufacturer names, 1 is stored only while the setting is
            // still unset (-1), so a value stored earlier is never overwritten.
            if((manufacturer.toLowerCase().equals(Strings.decode("", "")) || manufacturer.toLowerCase().equals(Strings.decode("", ""))) && value == defValue) {
                AppUtils.putInt(1, Strings.decode("", ""));
            }
        }
        {
            final int defValue = -1;
            int value = AppUtils.getInt(defValue, Strings.decode("", ""));
            // Any other stored value, including the unset -1, leaves playerMode as it was.
            if(value == 1) {
                this.playerMode = PlayMode.ON;
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
            } else if(value == 0) {
                this.playerMode = PlayMode.OFF;
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
            }
        }
    }
}
