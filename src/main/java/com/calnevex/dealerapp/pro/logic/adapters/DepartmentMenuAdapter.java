package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.logic.models.Department;

import java.util.Calendar;
import java.util.List;

// Adapter for generating each item in the department menu
// The functions below delineate the different types of items by their position

public final class DepartmentMenuAdapter extends BaseAdapter {
	/**
	 * Rows by position, with n = titles.length: 0 is the info header, 1 to n are menu options, n +
	 * 1 is the DEPARTMENTS header, n + 2 is Main, and each row from n + 3 on is one department.
	 * With 5 titles and 2 departments there are 10 rows, and the departments sit at 8 and 9.
	 */
	Context context;
	DepartmentManager dealer;
	String descriptions[];
	List departments;
	boolean isMainMenu;
	String titles[];

	/**
	 * Titles and descriptions are read once here, so a change of selected department needs a new
	 * adapter. In main-menu mode the selected department is never read. Type matching ignores
	 * case, and used_sales shares the sales arrays.
	 */
	public DepartmentMenuAdapter(Context ctx, DepartmentManager d, boolean mm) {
		context = ctx;
		dealer = d;
		departments = dealer.getDepartments();
		isMainMenu = mm;
		// Set descriptions and titles based on whether the pro menu is the main
		//  menu or a department menu.
		if (isMainMenu) {
			descriptions = context.getResources().getStringArray(R.array.main_desc);
			titles = context.getResources().getStringArray(R.array.main);
		} else if (dealer.getSelectedDepartment().type.equalsIgnoreCase("sales")) {
			descriptions = context.getResources().getStringArray(R.array.sales_desc);
			titles = context.getResources().getStringArray(R.array.sales);
		} else if (dealer.getSelectedDepartment().type.equalsIgnoreCase("used_sales")) {
			descriptions = context.getResources().getStringArray(R.array.sales_desc);
			titles = context.getResources().getStringArray(R.array.sales);
		} else if (dealer.getSelectedDepartment().type.equalsIgnoreCase("service")) {
			descriptions = context.getResources().getStringArray(R.array.service_desc);
			titles = context.getResources().getStringArray(R.array.service);
		} else if (dealer.getSelectedDepartment().type.equalsIgnoreCase("parts")) {
			descriptions = context.getResources().getStringArray(R.array.parts_desc);
			titles = context.getResources().getStringArray(R.array.parts);
		} else if (dealer.getSelectedDepartment().type.equalsIgnoreCase("collision")) {
			descriptions = context.getResources().getStringArray(R.array.collision_desc);
			titles = context.getResources().getStringArray(R.array.collision);
		} else {
			// Any type not listed above falls back to the other arrays.
			descriptions = context.getResources().getStringArray(R.array.other_desc);
			titles = context.getResources().getStringArray(R.array.other);
		}
	}

	// returns a view for an item at given position
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Null view: inflate layout
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
			view = inflater.inflate(R.layout.department_menu_item, null);
		}
		// Without a department list the view is returned as inflated or recycled, with no content
		// set. Every branch sets all four sections' visibility because a recycled view may still
		// show another row's layout.
		if (departments != null) {
			// References to different view items in the layout
			LinearLayout selection = (LinearLayout) view.findViewById(R.id.deptMenuItemSelection);
			ImageView image = (ImageView) view.findViewById(R.id.deptMenuItemImage);
			TextView title = (TextView) view.findViewById(R.id.deptMenuItemTitle);
			TextView header = (TextView) view.findViewById(R.id.deptMenuItemHeader);
			LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.deptMenuItemHeaderLayout);
			LinearLayout deptInfo = (LinearLayout) view.findViewById(R.id.deptMenuItemDeptInfo);
			TextView deptTitle = (TextView) view.findViewById(R.id.deptMenuItemDeptTitle);
			TextView deptHours = (TextView) view.findViewById(R.id.deptMenuItemDeptHours);

			// Top item is a header for all options specific to the selected department. 
			//  There are different text fields and the title is not clickable.

			if (position == 0) {
				selection.setVisibility(View.GONE);
				headerLayout.setVisibility(View.GONE);
				image.setVisibility(View.GONE);
				deptInfo.setVisibility(View.VISIBLE);
				if (!isMainMenu) {
					deptTitle.setText(dealer.getSelectedDepartment().title);
					dealer.getSelectedDescription();
					
					// Get the current weekday
					Calendar c = Calendar.getInstance();
					// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus one indexes
					// this array.
					String weekDays[] = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
					// The description holds alternating day and hours entries, split on commas or
					// newlines. For example, "Monday,9-5\nTuesday,9-6" gives 9-6 on a Tuesday.
					String hoursArray[] = dealer.getSelectedDescription().split("(,|\n)");
					String currentDay = weekDays[c.get(Calendar.DAY_OF_WEEK) - 1];
					
					// Find and format string indicating the open hours for the current day in the selected department
					String currentDayHours = "";
					// Steps in pairs, and the i + 1 bound skips a trailing day that has no hours.
					// Days must equal these English names exactly, case included. With no match
					// the hours stay empty.
					for (int i = 0; i + 1 < hoursArray.length; i += 2) {
						if (hoursArray[i].equals(currentDay)) {
							currentDayHours = hoursArray[i+1];
							break;
						}
					}
					
					deptHours.setText(currentDayHours);
				
				} else {
					
					deptTitle.setText("Main");
					String deptHoursText = "";
					deptHours.setText(deptHoursText);
				}
			
			//Position in the department section header index
			} else if (isDepartmentsHeader(position)) {
				selection.setVisibility(View.GONE);
				headerLayout.setVisibility(View.VISIBLE);
				image.setVisibility(View.GONE);
				deptInfo.setVisibility(View.GONE);
				header.setText("DEPARTMENTS");
			
			//Position is the item for the main menu
			} else if (isMainItem(position)) {
				selection.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.GONE);
				image.setVisibility(View.GONE);
				deptInfo.setVisibility(View.GONE);
				// bolded if main menu is showing
				if (isMainMenu)
					title.setTypeface(title.getTypeface(), Typeface.BOLD);
				else
					title.setTypeface(title.getTypeface(), Typeface.NORMAL);
				title.setText("Main");
			
			// Position is one of the department items in the pro menu
			} else if (isDepartmentItem(position)) {
				selection.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.GONE);
				image.setVisibility(View.GONE);
				deptInfo.setVisibility(View.GONE);
				// bolded if in department menu and is selected
				if (dealer.getSelectedIndex() == this.departmentIndex(position) && !isMainMenu)
					title.setTypeface(title.getTypeface(), Typeface.BOLD);
				else
					title.setTypeface(title.getTypeface(), Typeface.NORMAL);
				title.setText(((Department) dealer.getDepartments().get(departmentIndex(position))).title);
			
			// Position is one of the menu options 
			} else if (position <= titles.length) {
				
				// position - 1 indexes titles and descriptions together, so descriptions must be
				// at least as long as titles. The shown text comes from descriptions, and titles
				// only chooses the icon.
				selection.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.GONE);
				image.setVisibility(View.VISIBLE);
				deptInfo.setVisibility(View.GONE);
				title.setText(descriptions[position - 1]);
				// depending on title, one of the icons in the drawable package will be set in the image view
				
				String currentOption = titles[position - 1];
				Drawable icon;
				if (currentOption.equals("roadside"))
					icon = context.getResources().getDrawable(R.drawable.default_icon_roadside);
				else if (currentOption.equals("phone"))
					icon = context.getResources().getDrawable(R.drawable.default_icon_phone);
				else if (currentOption.equals("directions"))
					icon = context.getResources().getDrawable(R.drawable.default_icon_directions);
				else if (currentOption.equals("email"))
					icon = context.getResources().getDrawable(R.drawable.default_icon_email);
				else if (currentOption.equals("website"))
					icon = context.getResources().getDrawable(R.drawable.default_icon_website);
				else if (currentOption.equals("postboard"))
					icon = context.getResources().getDrawable(R.drawable.menu_icon_postboard);
				else if (currentOption.equals("order"))
					icon = context.getResources().getDrawable(R.drawable.default_icon_order);
				else if (currentOption.equals("quote"))
					icon = context.getResources().getDrawable(R.drawable.default_icon_quote);
				else if (currentOption.equals("schedule") || currentOption.equals("estimate"))
					icon = context.getResources().getDrawable(R.drawable.default_icon_schedule);
				else if (currentOption.equals("hours"))
					icon = context.getResources().getDrawable(R.drawable.icon_hours);
				else
					icon = null;
					
				// Unknown titles give a null icon, which also clears an icon left on a recycled
				// view.
				image.setImageDrawable(icon);
			}
		}
		return view;
	}

	// Number of items in the department context
	@Override
	public final int getCount() {
		// Options plus departments, plus three fixed rows: the info header, the DEPARTMENTS header
		// and Main.
		return departments.size() + titles.length + 3;
	}

	// Each item is determined by its position, so the two functions below
	//  return placeholder values
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	// Every item is enabled except the top item and the departments header
	@Override
	public final boolean isEnabled(int pos) {
		return !isDepartmentsHeader(pos) && pos != 0;
	}

	// Used to determine the style of the given item and the
	//  result of the menu item selection at this position
	
	private boolean isDepartmentsHeader(int position) {
		if (position == titles.length + 1) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean isMainItem(int position) {
		if (position == titles.length + 2) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean isDepartmentItem(int position) {
		if (position > titles.length + 2) {
			return true;
		} else {
			return false;
		}
	}

	// Number of the department clicked based on the item position
	public final int departmentIndex(int position) {
		// Only meaningful where isDepartmentItem holds. With 5 titles, position 8 gives department
		// 0.
		return position - titles.length - 3;
	}
	
	// Returns the option titles of the menu
	public final String[] getTitles() {
		return titles;
	}
	
	// with this function, a department type string is turned into a position in the context of the adapter
	public final int positionOf(String name) {
		// Main and any type not found both map to the Main row at n + 2. Otherwise the first
		// department whose type matches, ignoring case, gives n + 3 + its index.
		if(name.equalsIgnoreCase("main")) {
			return titles.length + 2;
		} else {
			for(int i = 0; i < departments.size(); i++) {
				if(((Department) departments.get(i)).type.equalsIgnoreCase(name))
					return titles.length + 3 + i;
			}
		}
		return titles.length + 2;
		
	}
	
	// Checks if the list of departments contains one of the given type
	public final boolean hasDepartment(String name) {
		boolean result = false;
		// The first case-insensitive match stops the search. An empty list gives false.
		for(int i = 0; i < departments.size(); i++) {
			if(((Department) departments.get(i)).type.equalsIgnoreCase(name)) {
				result = true;
				break;
			}
		}
		return result;
	}
}
