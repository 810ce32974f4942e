/*
 * Holds one recorded beat as an unchangeable time, sound type and index within that type.
 */
package ixralin.app.beatplayer_free;

public class BPBeatData {
	private long __time;
	private int __type;
	private int __index;
	
	public BPBeatData(long time, int type, int index){
		__time = time;
		__type = type;
		__index = index;
	}
	
	public long GetTime(){
		return __time;
	}
	
	public int GetType(){
		return __type;
	}
	
	public int GetIndex(){
		return __index;
	}
}
