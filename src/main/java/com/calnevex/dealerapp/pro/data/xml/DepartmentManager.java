package com.calnevex.dealerapp.pro.data.xml;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnevex.dealerapp.pro.logic.models.Department;

import java.util.List;

/**
 * Manages the departments of the current dealer and the selected department.
 */
public final class DepartmentManager {
	/**
	 * The list is loaded once, for the dealer saved at construction; the getSelected methods read
	 * it, while getDepartments reloads it on every call.
	 */
	Context context;
	private List departments;
	
	/**
	 * 
	 * @param c context
	 */
	public DepartmentManager(Context c) {
		this.context = c;
		departments = AppsXmlParser.loadDepartments(c, 
				DealerStore.getSavedIndex(context));
	}
	
	/**
	 * 
	 * @param index the department index
	 */
	public void setSelectedIndex(int index) {
		saveSelectedIndex(context, index);
	}
	
	/**
	 * 
	 * @param c context
	 * @param index department index
	 */
	public static void saveSelectedIndex(Context c, int index) {
		// The key must match loadSelectedIndex. commit writes synchronously, so a read right after
		// sees the new index.
		SharedPreferences sharedPref = c.getSharedPreferences("UserData",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("chosenDepartment", index);
		editor.commit();
	}
	
	/**
	 * 
	 * @return the id of the selected department
	 */
	public String getSelectedId() {
		// The saved index must be below the list size, or get throws IndexOutOfBoundsException.
		return ((Department)departments
				.get(loadSelectedIndex(context))).id;
	}
	
	/**
	 * @return the saved selected department index 
	 */
	public int getSelectedIndex() {
		return loadSelectedIndex(context);
	}
	
	/**
	 * 
	 * @param c context
	 * @return the index of the selected department
	 */
	public static int loadSelectedIndex(Context c) {
		SharedPreferences sharedPref = 
			c.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		// With nothing saved, the first department is selected.
		return sharedPref.getInt("chosenDepartment", 0);
	}
	
	/**
	 * 
	 * @return the selected department code
	 */
	public String getSelectedCode() {
		return ((Department) departments.get(loadSelectedIndex(context))).code;
	}
	
	/**
	 * 
	 * @return the description of the selected department
	 */
	public String getSelectedDescription() {
		return ((Department) departments.get(loadSelectedIndex(context))).description;
	}
	
	public Department getSelectedDepartment() {
		return (Department) departments.get(loadSelectedIndex(context));
	}
	
	public static Department loadSelectedDepartment(Context c) {
		// This reloads the departments of the currently saved dealer on every call.
		return (Department) loadDepartments(c).get(loadSelectedIndex(c));
	}
	
	/**
	 * Looks up the department's id by name. Uses a given dealer index to load the department
	 * @param c context
	 * @param name of the department
	 * @param index the index of the dealer
	 * @return the id of the department
	 */
	public static String findIdByName(Context c, String name, int index) {
		// Matches on type, ignoring case, not on description; the first match wins, and "" means
		// none.
		for (Department d : (List<Department>) AppsXmlParser.loadDepartments(c, index)) {
			if (d.type.equalsIgnoreCase(name)) {
				return d.id;
			}
		}
		return "";
	}
	
	/**
	 * Looks up a Department item by name. The dealer index is used to return the Department
	 * @param c context
	 * @param name of the department
	 * @param index of the dealer
	 * @return the corresponding department
	 */
	public static Department findDepartmentByName(Context c, String name, int index) {
		for (Department d : (List<Department>) AppsXmlParser.loadDepartments(c, index)) 
			if (d.type.equalsIgnoreCase(name)) 
				return d;
		
		// Unlike findIdByName, a miss here gives null.
		return null;
	}
	
	/**
	 * 
	 * @param c context
	 * @return the id of the current service department
	 */
	public static String findServiceId(Context c) { 
		// The first department whose type is "service" for the saved dealer; null when there is
		// none, not "".
		List departments = loadDepartments(c);
		for (int i = 0; i < departments.size(); i++) {
			if (((Department)departments.get(i))
					.type
					.equalsIgnoreCase("service")) {
				return (((Department)departments.get(i)).id);
			}
		}
		return null;
	}
	
	/**
	 * 
	 * @param c context
	 * @param name department
	 * @return true iff the given collection of Departments contain the department
	 */
	public static boolean hasDepartment(Context c, String name) {
		// This uses the saved dealer; containsName does the same check for a given dealer index.
		List departments = loadDepartments(c);
		for (int i = 0; i < departments.size(); i++) {
			if (((Department)departments.get(i))
					.type
					.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 
	 * @param c context
	 * @param name department name
	 * @param index dealer index
	 * @return true iff a dealer has a given department by name
	 */
	public static boolean containsName(Context c, String name, int index) {
		List departments = AppsXmlParser.loadDepartments(c, index);
		for (int i = 0; i < departments.size(); i++) { 
			if (((Department)departments.get(i))
					.type
					.equalsIgnoreCase(name)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 
	 * @return a collection of the departments
	 */
	public List getDepartments() {
		return AppsXmlParser.loadDepartments(context,
				DealerStore.getSavedIndex(context));
	}
	
	/**
	 * 
	 * @param c context
	 * @return a list of departments of the current dealer
	 */
	public static List loadDepartments(Context c) {
		return AppsXmlParser.loadDepartments(c, DealerStore.getSavedIndex(c));
	}

}
