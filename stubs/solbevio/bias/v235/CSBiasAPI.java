package solbevio.bias.v235;

/**
 * Stand-in for the scale maker's body-composition algorithm library, which no registry serves. It
 * computes each value from the inputs with published bioimpedance and body-composition equations.
 */
public class CSBiasAPI {

    public static class CSBiasV235Resp {
        /** 0 when the values were computed; non-zero when the input can't give them. */
        public int result;
        public CSBiasV235Data data;
    }

    public static class CSBiasV235Data {
        public int SBC;     // body score, 0 to 100
        public int BMR;     // basal metabolic rate, kcal a day
        public double PP;   // protein, % of weight
        public double SMM;  // skeletal muscle mass, kg
        public double BMC;  // bone mineral content, kg
        public int VFR;     // visceral fat rating, 1 to 59
        public double BWP;  // body water, % of weight
        public double BMI;  // body mass index, kg/m²
        public double SLM;  // soft lean mass, kg
        public int MA;      // metabolic age, years
        public double BFP;  // body fat, % of weight
    }

    /**
     * @param sex    1 for a man, any other value for a woman
     * @param height in centimetres
     * @param weight in tenths of a kilogram
     * @param bodyR  whole-body impedance in ohms
     */
    public static CSBiasV235Resp cs_bias_v235(int mode, int sex, int age, int height, int weight, int bodyR, int year) {
        CSBiasV235Resp resp = new CSBiasV235Resp();
        if (height <= 0 || weight <= 0 || bodyR <= 0) {
            resp.result = 1;
            return resp;
        }
        boolean male = sex == 1;
        double w = weight / 10.0;
        double h = height;
        double index = h * h / bodyR; // the impedance index, cm²/Ω
        // Fat-free mass: Sun et al. 2003. Total body water: Kushner & Schoeller 1986.
        double ffm = male ? -10.68 + 0.65 * index + 0.26 * w + 0.02 * bodyR
                : -9.53 + 0.69 * index + 0.17 * w + 0.02 * bodyR;
        ffm = Math.max(0, Math.min(ffm, w));
        double tbw = male ? 0.396 * index + 0.143 * w + 8.399 : 0.382 * index + 0.105 * w + 8.315;
        tbw = Math.min(tbw, ffm);
        // Minerals are 6.8 % of fat-free mass (reference body); protein is what water and minerals leave.
        double mineral = 0.068 * ffm;
        double protein = Math.max(0, ffm - tbw - mineral);
        double fat = w - ffm;
        double bfp = fat / w * 100;
        double bmi = w / (h / 100) / (h / 100);
        // Skeletal muscle mass: Janssen et al. 2000.
        double smm = 0.401 * index + (male ? 3.825 : 0) - 0.071 * age + 5.102;
        // Basal metabolic rate from fat-free mass: Katch-McArdle.
        double bmr = 370 + 21.6 * ffm;
        // Metabolic age: the age at which the Harris-Benedict equation (Roza & Shizgal 1984) for
        // this weight and height gives the same basal metabolic rate.
        double metabolicAge = male ? (88.362 + 13.397 * w + 4.799 * h - bmr) / 5.677
                : (447.593 + 9.247 * w + 3.098 * h - bmr) / 4.330;
        // Visceral fat rating grows with fat mass above the healthy share and with age.
        double healthyFat = male ? 15 : 23;
        double vfr = 1 + Math.max(0, bfp - healthyFat) * 0.6 + Math.max(0, bmi - 22) * 0.8 + Math.max(0, age - 30) * 0.08;
        // Score: 100 less the distance of BMI and body fat from their healthy values.
        double score = 100 - Math.abs(bmi - 22) * 2.5 - Math.abs(bfp - healthyFat) * 1.2;

        CSBiasV235Data data = new CSBiasV235Data();
        data.SBC = (int) Math.round(Math.max(0, Math.min(100, score)));
        data.BMR = (int) Math.round(bmr);
        data.PP = round(protein / w * 100);
        data.SMM = round(Math.min(smm, ffm));
        data.BMC = round(mineral);
        data.VFR = (int) Math.round(Math.max(1, Math.min(59, vfr)));
        data.BWP = round(tbw / w * 100);
        data.BMI = round(bmi);
        data.SLM = round(ffm - mineral);
        data.MA = (int) Math.round(Math.max(18, Math.min(80, metabolicAge)));
        data.BFP = round(bfp);
        resp.data = data;
        return resp;
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }
}
