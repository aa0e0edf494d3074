/*
 * Holds a single URL as an immutable value object implementing VastEventRequest; equality, hashing
 * and string form all come from that URL.
 */
package abcde.known.unknown.who;

import kotlin.jvm.internal.Intrinsics;

public final class VastTrackEventRequest implements VastEventRequest {
   public final String url;

   public VastTrackEventRequest(String url) {
      this.url = url;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof VastTrackEventRequest)) {
         return false;
      } else {
         VastTrackEventRequest other = (VastTrackEventRequest)o;
         // Intrinsics.areEqual compares the URLs with equals and accepts nulls on either side
         // without throwing.
         return Intrinsics.areEqual(this.url, other.url);
      }
   }

   @Override
   public final String url() {
      return this.url;
   }

   @Override
   public final int hashCode() {
      // Hashes the URL alone, so requests that are equal by URL share a hash code.
      return this.url.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("VastTrackEventRequest(url=");
      builder.append(this.url);
      builder.append(')');
      return builder.toString();
   }
}
