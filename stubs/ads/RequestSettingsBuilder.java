// Stand-in for the mobile ads library's ad request builder.
package ads;

public final class RequestSettingsBuilder {
  public RequestSettingsBuilder(int kind) {}
}
