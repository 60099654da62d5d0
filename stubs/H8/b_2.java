// Stand-in for merged library helpers (double bit tests, precondition checks, multi-factor hint and credential converters).
package H8;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.MultiFactorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class b_2 {
  private b_2() {}

  /** True when d is finite. */
  public static boolean Q(double d) {
    return Double.NEGATIVE_INFINITY < d && d < Double.POSITIVE_INFINITY;
  }

  /** Significand of a finite double, with the implicit leading bit for normal values. */
  public static long N(double d) {
    k("not a normal value", Q(d));
    long bits = Double.doubleToRawLongBits(d) & 0xFFFFFFFFFFFFFL;
    return Math.getExponent(d) == Double.MIN_EXPONENT - 1 ? bits << 1 : bits | 0x10000000000000L;
  }

  public static void k(String message, boolean ok) {
    if (!ok) {
      throw new IllegalArgumentException(message);
    }
  }

  public static void x(boolean ok) {
    if (!ok) {
      throw new IllegalStateException();
    }
  }

  /** One v7.G per multi-factor hint. */
  public static ArrayList<Object> T(List<?> hints) {
    ArrayList<Object> result = new ArrayList<>();
    for (Object hint : hints) {
      MultiFactorInfo info = (MultiFactorInfo) hint;
      result.add(new v7.G(info.getUid(), info.getDisplayName(), info.getFactorId(),
          (double) info.getEnrollmentTimestamp(), info.getPhoneNumber()));
    }
    return result;
  }

  public static Map<String, Object> X(Object credential) {
    AuthCredential authCredential = (AuthCredential) credential;
    Map<String, Object> result = new HashMap<>();
    result.put("providerId", authCredential.getProvider());
    result.put("signInMethod", authCredential.getSignInMethod());
    return result;
  }
}
