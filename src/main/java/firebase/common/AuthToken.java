/*
 * Wraps one public token string with value semantics: equals and hashCode depend only on token,
 * and toString builds its text through ObjectUtils.ToStringHelper.
 */
package firebase.common;

import java.util.Arrays;

import helpers.ObjectUtils;

/**
 * Represents an Auth token.
 */
public final class AuthToken {
  // Auth token.
  public String token;

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof AuthToken)) {
      return false;
    }
    AuthToken t = (AuthToken) o;
    return ObjectUtils.equal(token, t.token);
  }

  @Override
  public final int hashCode() {
    // The hash of a one-element array is 31 plus the token's hash, or 31 when the token is null.
    return Arrays.hashCode(new Object[] {token});
  }

  @Override
  public final String toString() {
    ObjectUtils.ToStringHelper helper = new ObjectUtils.ToStringHelper(this);
    helper.add(token, "token");
    return helper.toString();
  }
}
