package co.prisato.flutter_contact;

/**
 * Holds only constant fields; nothing here is computed at run time.
 */
public final class b_2 {
  public static final String b = "co.prisato.flutter_contact";
  public static final String c = "release";
  public static final boolean a = false;
}
