/*
 * Keeps an in-memory list of Tentity keyed by getId. add replaces the first element with an equal
 * id or appends when none matches, and find, delete and findById use the same linear scan.
 * findByIds scans purchase codes by getMianId in the same way.
 */
package net.quavaro.hosting.utils;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.entity.PurchaseCodeEntity;
import net.quavaro.hosting.entity.Tentity;

public class ArrayListUtil {

	/**
	 * Upsert: if the list holds ids a and b, adding an entity with id b replaces index 1, and
	 * adding id c appends it at index 2.
	 */
	public static void add(ArrayList<Tentity> alist, Tentity resCont){
		int counter = findNum(alist, resCont);
		if(counter!=-1){
			update(alist, resCont, counter);
		}else{
			save(alist, resCont);
		}
	}
	
	public static Tentity find(ArrayList<Tentity> alist, Tentity resCont){
		int counter = findNum(alist, resCont);
		if(counter!=-1)
			return alist.get(counter);
		return null;
	}
	
	/**
	 * Returns the index of the first element whose id equals resCont's id, or -1. Later duplicates
	 * are never reached.
	 */
	private static int findNum(ArrayList<Tentity> alist, Tentity resCont){

		int counter=-1;
		for (int i=0;i<alist.size();i++) {
			if (alist.get(i).getId().equals(resCont.getId())){
				Clog.log(alist.get(i).getId()+","+resCont.getId());
				Clog.log("测试错误"+ i);
				counter=i;
				break;
			}
		}
		return counter;
	}
	
	public static Tentity findById(ArrayList<Tentity> alist, String id){
		for (int i=0;i<alist.size();i++) {
			if (alist.get(i).getId().equals(id))
				return alist.get(i);
		}
		return null;
	}
	
	public static void update(ArrayList<Tentity> alist, Tentity resCont, int position){
		alist.set(position, resCont);
	}
	
	public static void save(ArrayList<Tentity> alist, Tentity resCont){
		alist.add(resCont);
	}
	
	public static void delete(ArrayList<Tentity> alist, Tentity resCont){
		int counter = findNum(alist, resCont);
		if(counter!=-1){
			// Only the first matching element is removed.
			alist.remove(counter);
		}
	}

	/**
	 * Returning a PurchaseCodeEntity as Tentity compiles only because that class is assignable to
	 * Tentity.
	 */
	public static Tentity findByIds(List<PurchaseCodeEntity> alist, String id){
		for (int i=0;i<alist.size();i++) {
			if (alist.get(i).getMianId().equals(id))
				return alist.get(i);
		}
		return null;
	}

}
