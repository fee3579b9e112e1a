/*
 * Immutable axis-aligned box that keeps a matching Rectangle. It measures the horizontal gap to
 * another box or a HitArea and tests overlap with a HitArea.
 */
import java.awt.Rectangle;

import structs.HitArea;

public final class HitBox {
	final int top;
	final int left;
	final int bottom;
	final int right;
	final Rectangle my;

	public HitBox(int top, int left, int bottom, int right){
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		my = new Rectangle(left, top, right - left, bottom - top);
	}
	public final HitBox getMovedBox(int x, int y){
		return new HitBox(top+y,left+x,bottom+y,right+x);
	}
	/**
	 * The side is chosen by left edges; for example, this 0..40 and other 60..100 give 20, while
	 * overlapping boxes give a negative gap.
	 */
	public final int distance(HitBox box){
		if (this.left < box.left){
			return box.left - this.right;
		}else{
			return this.left - box.right;
		}
	}
	public final int distance(HitArea area){
		if (this.left < area.getL()){
			return area.getL() - this.right;
		}else{
			return this.left - area.getR();
		}
	}
	public final boolean intersects(HitArea area){
		Rectangle their = new Rectangle(area.getL(),area.getT(),area.getR()-area.getL(),area.getB()-area.getT());
		return my.intersects(their);
	}
}
