package abcde.known.unknown.who;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;


public final class tq4 extends ds7 {
   public final SideSheetBehavior<? extends View> a;

   public tq4(@NonNull SideSheetBehavior<? extends View> a) {
      this.a = a;
   }

   @Override
   public int a(@NonNull ViewGroup.MarginLayoutParams params) {
      return params.leftMargin;
   }

   @Override
   public float b(int i) {
      float f = e();
      return (i - f) / (d() - f);
   }

   @Override
   public int c(@NonNull ViewGroup.MarginLayoutParams params) {
      return params.leftMargin;
   }

   @Override
   public int d() {
      return Math.max(0, a.I() + a.G());
   }

   @Override
   public int e() {
      return -a.z() - a.G();
   }

   @Override
   public int f() {
      return a.G();
   }

   @Override
   public int g() {
      return -a.z();
   }

   @Override
   public <V extends View> int h(@NonNull V view) {
      return view.getRight() + a.G();
   }

   @Override
   public int i(@NonNull CoordinatorLayout layout) {
      return layout.getLeft();
   }

   @Override
   public int j() {
      return 1;
   }

   @Override
   public boolean k(float f) {
      return f > 0.0F;
   }

   @Override
   public boolean l(@NonNull View view) {
      return view.getRight() < (d() - e()) / 2;
   }

   @Override
   public boolean m(float f, float f1) {
      return es7.a(f, f1) && Math.abs(f) > a.K();
   }

   @Override
   public boolean n(@NonNull View view, float f) {
      return Math.abs(view.getLeft() + f * a.E()) > a.F();
   }

   @Override
   public void o(@NonNull ViewGroup.MarginLayoutParams params, int leftMargin) {
      params.leftMargin = leftMargin;
   }

   @Override
   public void p(@NonNull ViewGroup.MarginLayoutParams params, int i, int leftMargin) {
      if (i <= a.J()) {
         params.leftMargin = leftMargin;
      }
   }
}
