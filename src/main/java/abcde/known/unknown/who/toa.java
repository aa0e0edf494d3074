package abcde.known.unknown.who;

import androidx.annotation.Nullable;

import java.util.Set;

public final class toa extends y58.d {
   @Nullable
   public final String a;
   public final Set b;

   public toa(String a, Set b, bna ignored) {
      this.a = a;
      this.b = b;
   }

   @Override
   @Nullable
   public final String b() {
      return a;
   }

   @Override
   public final Set<Integer> c() {
      return b;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (o instanceof y58.d) {
         y58.d other = (y58.d) o;
         String requestHash = this.a;
         if ((requestHash == null ? other.b() == null : requestHash.equals(other.b())) && b.equals(other.c())) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      String requestHash = this.a;
      return ((requestHash == null ? 0 : requestHash.hashCode()) ^ 0xf4243) * 1000003 ^ b.hashCode();
   }

   @Override
   public final String toString() {
      String verdictOptOut = b.toString();
      return "StandardIntegrityTokenRequest{requestHash=" + a + ", verdictOptOut=" + verdictOptOut + "}";
   }
}
