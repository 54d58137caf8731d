/*
 * Holds a company-data reply: an int success flag, a message and one CompanyData payload. The
 * payload groups the company record with its drivers, sellers, inspectors, buses, office sellers
 * and schedule entries. Each ScheduleTimeData inside the payload pairs one schedule master with
 * its list of time slots, so schedules nest two levels deep. The classes only store and return
 * values and check, copy or fill in nothing, so any field never set stays null, or 0 for success.
 */
package com.dorberix.responseModel;

import com.dorberix.model.BusModel;
import com.dorberix.model.CompanyModel;
import com.dorberix.model.DriverModel;
import com.dorberix.model.InspectorModel;
import com.dorberix.model.ScheduleTimeMasterModel;
import com.dorberix.model.ScheduleTimeSlotModel;
import com.dorberix.model.SellerModel;

import java.util.ArrayList;

public class CompanyDataResponse {

   /**
    * Primitive int, so an unset flag reads as 0 rather than null.
    */
   private int success;
   private String message;
   private CompanyDataResponse.CompanyData data;

   public int getSuccess() {
      return this.success;
   }

   public void setSuccess(int success) {
      this.success = success;
   }

   public String getMessage() {
      return this.message;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public CompanyData getData() {
      return this.data;
   }

   public void setData(CompanyData data) {
      this.data = data;
   }

   /**
    * Non-static inner class, so creating one in code needs an enclosing response, as in
    * response.new CompanyData(); ScheduleTimeData likewise needs a CompanyData instance.
    */
   public class CompanyData {
      private CompanyModel company_data;
      private ArrayList<DriverModel> driver_data;
      /**
       * seller_data and office_seller_data both hold SellerModel lists but are separate fields, so
       * filling one leaves the other untouched.
       */
      private ArrayList<SellerModel> seller_data;
      private ArrayList<InspectorModel> inspector_data;
      private ArrayList<BusModel> buses_list;
      private ArrayList<CompanyDataResponse.CompanyData.ScheduleTimeData> schedule_time;
      private ArrayList<SellerModel> office_seller_data;

      public CompanyModel getCompany_data() {
         return this.company_data;
      }

      public void setCompany_data(CompanyModel company_data) {
         this.company_data = company_data;
      }

      /**
       * List getters here hand back the stored list itself, not a copy, so edits made through the
       * result change this payload.
       */
      public ArrayList<DriverModel> getDriver_data() {
         return this.driver_data;
      }

      public void setDriver_data(ArrayList<DriverModel> driver_data) {
         this.driver_data = driver_data;
      }

      public ArrayList<SellerModel> getSeller_data() {
         return this.seller_data;
      }

      public void setSeller_data(ArrayList<SellerModel> seller_data) {
         this.seller_data = seller_data;
      }

      public ArrayList<InspectorModel> getInspector_data() {
         return this.inspector_data;
      }

       /**
        * These accessors use camelCase names while the field keeps office_seller_data, so anything
        * that maps by field name sees the underscore form.
        */
       public ArrayList<SellerModel> getOfficeSellerData(){
           return office_seller_data;
       }

       public void setOfficeSellerData(ArrayList<SellerModel> office_seller_data){
             this.office_seller_data = office_seller_data;
       }

      public void setInspector_data(ArrayList<InspectorModel> inspector_data) {
         this.inspector_data = inspector_data;
      }

      public ArrayList<BusModel> getBuses_list() {
         return this.buses_list;
      }

      public void setBuses_list(ArrayList<BusModel> buses_list) {
         this.buses_list = buses_list;
      }

      public ArrayList<CompanyDataResponse.CompanyData.ScheduleTimeData> getSchedule_time() {
         return this.schedule_time;
      }

      public void setSchedule_time(ArrayList<CompanyDataResponse.CompanyData.ScheduleTimeData> schedule_time) {
         this.schedule_time = schedule_time;
      }

      public class ScheduleTimeData {
         private ScheduleTimeMasterModel schedule_data;
         private ArrayList<ScheduleTimeSlotModel> time_list;

         public ScheduleTimeMasterModel getSchedule_data() {
            return this.schedule_data;
         }

         public void setSchedule_data(ScheduleTimeMasterModel schedule_data) {
            this.schedule_data = schedule_data;
         }

         public ArrayList<ScheduleTimeSlotModel> getTime_list() {
            return this.time_list;
         }

         public void setTime_list(ArrayList<ScheduleTimeSlotModel> time_list) {
            this.time_list = time_list;
         }
      }
   }
}
