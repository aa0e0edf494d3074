package abcde.known.unknown.who;

import androidx.annotation.Nullable;

import java.util.Set;

/**
 * An immutable value holding a token request's hash and its opted-out verdicts. Its equality is by
 * value and is shared with any other StandardIntegrityTokenRequest.
 */
public final class StandardIntegrityTokenRequestImpl extends StandardIntegrityManager.StandardIntegrityTokenRequest {
   @Nullable
   public final String requestHash;
   public final Set verdictOptOut;

   /**
    * The third argument is neither stored nor used.
    */
   public StandardIntegrityTokenRequestImpl(String requestHash, Set verdictOptOut, bna ignored) {
      this.requestHash = requestHash;
      this.verdictOptOut = verdictOptOut;
   }

   @Override
   @Nullable
   public final String requestHash() {
      return requestHash;
   }

   @Override
   public final Set<Integer> verdictOptOut() {
      return verdictOptOut;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (o instanceof StandardIntegrityManager.StandardIntegrityTokenRequest) {
         StandardIntegrityManager.StandardIntegrityTokenRequest other = (StandardIntegrityManager.StandardIntegrityTokenRequest) o;
         // The comparison goes through the other object's accessors, so an instance can equal a
         // different implementation with the same values. A null hash matches only a null hash.
         if ((requestHash == null ? other.requestHash() == null : requestHash.equals(other.requestHash())) && verdictOptOut.equals(other.verdictOptOut())) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Combines both fields' hash codes, so equal values hash the same, and a null hash counts as
      // 0.
      return ((requestHash == null ? 0 : requestHash.hashCode()) ^ 0xf4243) * 1000003 ^ verdictOptOut.hashCode();
   }

   @Override
   public final String toString() {
      return "StandardIntegrityTokenRequest{requestHash=" + requestHash + ", verdictOptOut=" + verdictOptOut.toString() + "}";
   }
}
