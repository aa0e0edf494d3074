/*
 * Geometry for a side sheet that slides in from the left. When hidden, the child and its inner
 * margin lie wholly left of the parent. When expanded, the left edge sits at the parent's inner
 * edge plus that margin, and never below 0. The behavior uses these methods for slide fractions,
 * drag limits, margin updates of sibling views and the settle decision on release.
 */
package abcde.known.unknown.who;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;


public final class LeftSheetDelegate extends SheetDelegate {
   public final SideSheetBehavior<? extends View> sheetBehavior;

   public LeftSheetDelegate(@NonNull SideSheetBehavior<? extends View> sheetBehavior) {
      this.sheetBehavior = sheetBehavior;
   }

   @Override
   public int calculateInnerMargin(@NonNull ViewGroup.MarginLayoutParams params) {
      return params.leftMargin;
   }

   @Override
   public float calculateSlideOffset(int left) {
      float hiddenOffset = getHiddenOffset();
      // Linear from 0 when hidden to 1 when expanded. Width 300, margin 16 and inner edge 0 give
      // hidden -316 and expanded 16, so left -150 gives 166 / 332 = 0.5.
      return (left - hiddenOffset) / (getExpandedOffset() - hiddenOffset);
   }

   @Override
   public int getCoplanarSiblingAdjacentMargin(@NonNull ViewGroup.MarginLayoutParams params) {
      return params.leftMargin;
   }

   @Override
   public int getExpandedOffset() {
      return Math.max(0, sheetBehavior.getParentInnerEdge() + sheetBehavior.getInnerMargin());
   }

   @Override
   public int getHiddenOffset() {
      return -sheetBehavior.getChildWidth() - sheetBehavior.getInnerMargin();
   }

   @Override
   public int getMaxViewPositionHorizontal() {
      return sheetBehavior.getInnerMargin();
   }

   @Override
   public int getMinViewPositionHorizontal() {
      return -sheetBehavior.getChildWidth();
   }

   @Override
   public <V extends View> int getOuterEdge(@NonNull V view) {
      return view.getRight() + sheetBehavior.getInnerMargin();
   }

   @Override
   public int getParentInnerEdge(@NonNull CoordinatorLayout layout) {
      return layout.getLeft();
   }

   @Override
   public int getSheetEdge() {
      return 1;
   }

   @Override
   public boolean isExpandingOutwards(float xVelocity) {
      // Movement to the right opens a left sheet.
      return xVelocity > 0.0F;
   }

   @Override
   public boolean isReleasedCloseToInnerEdge(@NonNull View view) {
      // Compares the right edge with half the travel distance, which is 166 with the numbers
      // above.
      return view.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
   }

   @Override
   public boolean isSwipeSignificant(float xVelocity, float yVelocity) {
      return SheetUtils.isSwipeMostlyHorizontal(xVelocity, yVelocity) && Math.abs(xVelocity) > sheetBehavior.getSignificantVelocityThreshold();
   }

   @Override
   public boolean shouldHide(@NonNull View view, float xVelocity) {
      // Projects the left edge by velocity × friction and hides the sheet when the distance of
      // that point from 0 passes the threshold.
      return Math.abs(view.getLeft() + xVelocity * sheetBehavior.getHideFriction()) > sheetBehavior.getHideThreshold();
   }

   @Override
   public void updateCoplanarSiblingAdjacentMargin(@NonNull ViewGroup.MarginLayoutParams params, int leftMargin) {
      params.leftMargin = leftMargin;
   }

   @Override
   public void updateCoplanarSiblingLayoutParams(@NonNull ViewGroup.MarginLayoutParams params, int left, int leftMargin) {
      // The new margin is applied only while left is within the parent's width.
      if (left <= sheetBehavior.getParentWidth()) {
         params.leftMargin = leftMargin;
      }
   }
}
