// Stand-in for the mobile ads library's ad request builder.
package ads;

public final class RequestSettingsBuilder {
  public final int kind;

  public RequestSettingsBuilder(int kind) {
    this.kind = kind;
  }
}
