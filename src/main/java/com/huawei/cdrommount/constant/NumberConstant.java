/*
 * Supplies named integer constants so other code can refer to fixed numbers by name instead of
 * writing literals. The values fall into three groups: NUMBER_ and DEC_ constants whose names give
 * their decimal value, where NUMBER_0 to NUMBER_10 and NUMBER_16 equal the DEC_ entries of the
 * same value; HEX_ constants whose names give a hexadecimal literal; and long-typed DEC_ constants
 * from DEC_10000 upward. Every field is a public static final primitive set by a constant
 * expression, so the compiler copies its value into each class that uses it. A changed value
 * therefore takes effect there only after those classes are recompiled. The class holds no mutable
 * state and has no methods.
 */
package com.huawei.cdrommount.constant;

/**
 * Read the HEX_ names as hexadecimal, not decimal: HEX_10 is 0x10, which is 16 and equal to
 * DEC_16, HEX_15 is 21, HEX_20 is 32 and HEX_FF is 255, so swapping a HEX_ constant for the DEC_
 * one with the same suffix changes the value once the suffix passes 9. The DEC_ run is unbroken
 * from 0 to 260, then steps by hundreds to 900 and by thousands to 9000, with DEC_4094 as the one
 * extra. DEC_10000 and every constant after it are long, so assigning one to an int needs a cast,
 * and using one in int arithmetic widens the result to long.
 */
public class NumberConstant {
    /**
     * 通用数字0
     */
    public static final int NUMBER_0 = 0;
    /**
     * 通用数字1
     */
    public static final int NUMBER_1 = 1;
    /**
     * 通用数字2
     */
    public static final int NUMBER_2 = 2;
    /**
     * 通用数字3
     */
    public static final int NUMBER_3 = 3;
    /**
     * 通用数字4
     */
    public static final int NUMBER_4 = 4;
    /**
     * 通用数字5
     */
    public static final int NUMBER_5 = 5;
    /**
     * 通用数字6
     */
    public static final int NUMBER_6 = 6;
    /**
     * 通用数字7
     */
    public static final int NUMBER_7 = 7;
    /**
     * 通用数字8
     */
    public static final int NUMBER_8 = 8;
    /**
     * 通用数字9
     */
    public static final int NUMBER_9 = 9;
    /**
     * 通用数字10
     */
    public static final int NUMBER_10 = 10;
    /**
     * 通用数字16
     */
    public static final int NUMBER_16 = 16;

    /**
     * 十进制数0
     */
    public static final int DEC_0 = 0;
    /**
     * 十进制数1
     */
    public static final int DEC_1 = 1;
    /**
     * 十进制数2
     */
    public static final int DEC_2 = 2;
    /**
     * 十进制数3
     */
    public static final int DEC_3 = 3;
    /**
     * 十进制数4
     */
    public static final int DEC_4 = 4;
    /**
     * 十进制数5
     */
    public static final int DEC_5 = 5;
    /**
     * 十进制数6
     */
    public static final int DEC_6 = 6;
    /**
     * 十进制数7
     */
    public static final int DEC_7 = 7;
    /**
     * 十进制数8
     */
    public static final int DEC_8 = 8;
    /**
     * 十进制数9
     */
    public static final int DEC_9 = 9;
    /**
     * 十进制数10
     */
    public static final int DEC_10 = 10;
    /**
     * 十进制数11
     */
    public static final int DEC_11 = 11;
    /**
     * 十进制数12
     */
    public static final int DEC_12 = 12;
    /**
     * 十进制数13
     */
    public static final int DEC_13 = 13;
    /**
     * 十进制数14
     */
    public static final int DEC_14 = 14;
    /**
     * 十进制数15
     */
    public static final int DEC_15 = 15;
    /**
     * 十进制数16
     */
    public static final int DEC_16 = 16;
    /**
     * 十进制数17
     */
    public static final int DEC_17 = 17;
    /**
     * 十进制数18
     */
    public static final int DEC_18 = 18;
    /**
     * 十进制数19
     */
    public static final int DEC_19 = 19;
    /**
     * 十进制数20
     */
    public static final int DEC_20 = 20;
    /**
     * 十进制数21
     */
    public static final int DEC_21 = 21;
    /**
     * 十进制数22
     */
    public static final int DEC_22 = 22;
    /**
     * 十进制数23
     */
    public static final int DEC_23 = 23;
    /**
     * 十进制数24
     */
    public static final int DEC_24 = 24;
    /**
     * 十进制数25
     */
    public static final int DEC_25 = 25;
    /**
     * 十进制数26
     */
    public static final int DEC_26 = 26;
    /**
     * 十进制数27
     */
    public static final int DEC_27 = 27;
    /**
     * 十进制数28
     */
    public static final int DEC_28 = 28;
    /**
     * 十进制数29
     */
    public static final int DEC_29 = 29;
    /**
     * 十进制数30
     */
    public static final int DEC_30 = 30;
    /**
     * 十进制数31
     */
    public static final int DEC_31 = 31;
    /**
     * 十进制数32
     */
    public static final int DEC_32 = 32;
    /**
     * 十进制数33
     */
    public static final int DEC_33 = 33;
    /**
     * 十进制数34
     */
    public static final int DEC_34 = 34;
    /**
     * 十进制数35
     */
    public static final int DEC_35 = 35;
    /**
     * 十进制数36
     */
    public static final int DEC_36 = 36;
    /**
     * 十进制数37
     */
    public static final int DEC_37 = 37;
    /**
     * 十进制数38
     */
    public static final int DEC_38 = 38;
    /**
     * 十进制数39
     */
    public static final int DEC_39 = 39;
    /**
     * 十进制数40
     */
    public static final int DEC_40 = 40;
    /**
     * 十进制数41
     */
    public static final int DEC_41 = 41;
    /**
     * 十进制数42
     */
    public static final int DEC_42 = 42;
    /**
     * 十进制数43
     */
    public static final int DEC_43 = 43;
    /**
     * 十进制数44
     */
    public static final int DEC_44 = 44;
    /**
     * 十进制数45
     */
    public static final int DEC_45 = 45;
    /**
     * 十进制数46
     */
    public static final int DEC_46 = 46;
    /**
     * 十进制数47
     */
    public static final int DEC_47 = 47;
    /**
     * 十进制数48
     */
    public static final int DEC_48 = 48;
    /**
     * 十进制数49
     */
    public static final int DEC_49 = 49;
    /**
     * 十进制数50
     */
    public static final int DEC_50 = 50;
    /**
     * 十进制数51
     */
    public static final int DEC_51 = 51;
    /**
     * 十进制数52
     */
    public static final int DEC_52 = 52;
    /**
     * 十进制数53
     */
    public static final int DEC_53 = 53;
    /**
     * 十进制数54
     */
    public static final int DEC_54 = 54;
    /**
     * 十进制数55
     */
    public static final int DEC_55 = 55;
    /**
     * 十进制数56
     */
    public static final int DEC_56 = 56;
    /**
     * 十进制数57
     */
    public static final int DEC_57 = 57;
    /**
     * 十进制数58
     */
    public static final int DEC_58 = 58;
    /**
     * 十进制数59
     */
    public static final int DEC_59 = 59;
    /**
     * 十进制数60
     */
    public static final int DEC_60 = 60;
    /**
     * 十进制数61
     */
    public static final int DEC_61 = 61;
    /**
     * 十进制数62
     */
    public static final int DEC_62 = 62;
    /**
     * 十进制数63
     */
    public static final int DEC_63 = 63;
    /**
     * 十进制数64
     */
    public static final int DEC_64 = 64;
    /**
     * 十进制数65
     */
    public static final int DEC_65 = 65;
    /**
     * 十进制数66
     */
    public static final int DEC_66 = 66;
    /**
     * 十进制数67
     */
    public static final int DEC_67 = 67;
    /**
     * 十进制数68
     */
    public static final int DEC_68 = 68;
    /**
     * 十进制数69
     */
    public static final int DEC_69 = 69;
    /**
     * 十进制数70
     */
    public static final int DEC_70 = 70;
    /**
     * 十进制数71
     */
    public static final int DEC_71 = 71;
    /**
     * 十进制数72
     */
    public static final int DEC_72 = 72;
    /**
     * 十进制数73
     */
    public static final int DEC_73 = 73;
    /**
     * 十进制数74
     */
    public static final int DEC_74 = 74;
    /**
     * 十进制数75
     */
    public static final int DEC_75 = 75;
    /**
     * 十进制数76
     */
    public static final int DEC_76 = 76;
    /**
     * 十进制数77
     */
    public static final int DEC_77 = 77;
    /**
     * 十进制数78
     */
    public static final int DEC_78 = 78;
    /**
     * 十进制数79
     */
    public static final int DEC_79 = 79;
    /**
     * 十进制数80
     */
    public static final int DEC_80 = 80;
    /**
     * 十进制数81
     */
    public static final int DEC_81 = 81;
    /**
     * 十进制数82
     */
    public static final int DEC_82 = 82;
    /**
     * 十进制数83
     */
    public static final int DEC_83 = 83;
    /**
     * 十进制数84
     */
    public static final int DEC_84 = 84;
    /**
     * 十进制数85
     */
    public static final int DEC_85 = 85;
    /**
     * 十进制数86
     */
    public static final int DEC_86 = 86;
    /**
     * 十进制数87
     */
    public static final int DEC_87 = 87;
    /**
     * 十进制数88
     */
    public static final int DEC_88 = 88;
    /**
     * 十进制数89
     */
    public static final int DEC_89 = 89;
    /**
     * 十进制数90
     */
    public static final int DEC_90 = 90;
    /**
     * 十进制数91
     */
    public static final int DEC_91 = 91;
    /**
     * 十进制数92
     */
    public static final int DEC_92 = 92;
    /**
     * 十进制数93
     */
    public static final int DEC_93 = 93;
    /**
     * 十进制数94
     */
    public static final int DEC_94 = 94;
    /**
     * 十进制数95
     */
    public static final int DEC_95 = 95;
    /**
     * 十进制数96
     */
    public static final int DEC_96 = 96;
    /**
     * 十进制数97
     */
    public static final int DEC_97 = 97;
    /**
     * 十进制数98
     */
    public static final int DEC_98 = 98;
    /**
     * 十进制数99
     */
    public static final int DEC_99 = 99;
    /**
     * 十进制数100
     */
    public static final int DEC_100 = 100;
    /**
     * 十进制数101
     */
    public static final int DEC_101 = 101;
    /**
     * 十进制数102
     */
    public static final int DEC_102 = 102;
    /**
     * 十进制数103
     */
    public static final int DEC_103 = 103;
    /**
     * 十进制数104
     */
    public static final int DEC_104 = 104;
    /**
     * 十进制数105
     */
    public static final int DEC_105 = 105;
    /**
     * 十进制数106
     */
    public static final int DEC_106 = 106;
    /**
     * 十进制数107
     */
    public static final int DEC_107 = 107;
    /**
     * 十进制数108
     */
    public static final int DEC_108 = 108;
    /**
     * 十进制数109
     */
    public static final int DEC_109 = 109;
    /**
     * 十进制数110
     */
    public static final int DEC_110 = 110;
    /**
     * 十进制数111
     */
    public static final int DEC_111 = 111;
    /**
     * 十进制数112
     */
    public static final int DEC_112 = 112;
    /**
     * 十进制数113
     */
    public static final int DEC_113 = 113;
    /**
     * 十进制数114
     */
    public static final int DEC_114 = 114;
    /**
     * 十进制数115
     */
    public static final int DEC_115 = 115;
    /**
     * 十进制数116
     */
    public static final int DEC_116 = 116;
    /**
     * 十进制数117
     */
    public static final int DEC_117 = 117;
    /**
     * 十进制数118
     */
    public static final int DEC_118 = 118;
    /**
     * 十进制数119
     */
    public static final int DEC_119 = 119;
    /**
     * 十进制数120
     */
    public static final int DEC_120 = 120;
    /**
     * 十进制数121
     */
    public static final int DEC_121 = 121;
    /**
     * 十进制数122
     */
    public static final int DEC_122 = 122;
    /**
     * 十进制数123
     */
    public static final int DEC_123 = 123;
    /**
     * 十进制数124
     */
    public static final int DEC_124 = 124;
    /**
     * 十进制数125
     */
    public static final int DEC_125 = 125;
    /**
     * 十进制数126
     */
    public static final int DEC_126 = 126;
    /**
     * 十进制数127
     */
    public static final int DEC_127 = 127;
    /**
     * 十进制数128
     */
    public static final int DEC_128 = 128;
    /**
     * 十进制数129
     */
    public static final int DEC_129 = 129;
    /**
     * 十进制数130
     */
    public static final int DEC_130 = 130;
    /**
     * 十进制数131
     */
    public static final int DEC_131 = 131;
    /**
     * 十进制数132
     */
    public static final int DEC_132 = 132;
    /**
     * 十进制数133
     */
    public static final int DEC_133 = 133;
    /**
     * 十进制数134
     */
    public static final int DEC_134 = 134;
    /**
     * 十进制数135
     */
    public static final int DEC_135 = 135;
    /**
     * 十进制数136
     */
    public static final int DEC_136 = 136;
    /**
     * 十进制数137
     */
    public static final int DEC_137 = 137;
    /**
     * 十进制数138
     */
    public static final int DEC_138 = 138;
    /**
     * 十进制数139
     */
    public static final int DEC_139 = 139;
    /**
     * 十进制数140
     */
    public static final int DEC_140 = 140;
    /**
     * 十进制数141
     */
    public static final int DEC_141 = 141;
    /**
     * 十进制数142
     */
    public static final int DEC_142 = 142;
    /**
     * 十进制数143
     */
    public static final int DEC_143 = 143;
    /**
     * 十进制数144
     */
    public static final int DEC_144 = 144;
    /**
     * 十进制数145
     */
    public static final int DEC_145 = 145;
    /**
     * 十进制数146
     */
    public static final int DEC_146 = 146;
    /**
     * 十进制数147
     */
    public static final int DEC_147 = 147;
    /**
     * 十进制数148
     */
    public static final int DEC_148 = 148;
    /**
     * 十进制数149
     */
    public static final int DEC_149 = 149;
    /**
     * 十进制数150
     */
    public static final int DEC_150 = 150;
    /**
     * 十进制数151
     */
    public static final int DEC_151 = 151;
    /**
     * 十进制数152
     */
    public static final int DEC_152 = 152;
    /**
     * 十进制数153
     */
    public static final int DEC_153 = 153;
    /**
     * 十进制数154
     */
    public static final int DEC_154 = 154;
    /**
     * 十进制数155
     */
    public static final int DEC_155 = 155;
    /**
     * 十进制数156
     */
    public static final int DEC_156 = 156;
    /**
     * 十进制数157
     */
    public static final int DEC_157 = 157;
    /**
     * 十进制数158
     */
    public static final int DEC_158 = 158;
    /**
     * 十进制数159
     */
    public static final int DEC_159 = 159;
    /**
     * 十进制数160
     */
    public static final int DEC_160 = 160;
    /**
     * 十进制数161
     */
    public static final int DEC_161 = 161;
    /**
     * 十进制数162
     */
    public static final int DEC_162 = 162;
    /**
     * 十进制数163
     */
    public static final int DEC_163 = 163;
    /**
     * 十进制数164
     */
    public static final int DEC_164 = 164;
    /**
     * 十进制数165
     */
    public static final int DEC_165 = 165;
    /**
     * 十进制数166
     */
    public static final int DEC_166 = 166;
    /**
     * 十进制数167
     */
    public static final int DEC_167 = 167;
    /**
     * 十进制数168
     */
    public static final int DEC_168 = 168;
    /**
     * 十进制数169
     */
    public static final int DEC_169 = 169;
    /**
     * 十进制数170
     */
    public static final int DEC_170 = 170;
    /**
     * 十进制数171
     */
    public static final int DEC_171 = 171;
    /**
     * 十进制数172
     */
    public static final int DEC_172 = 172;
    /**
     * 十进制数173
     */
    public static final int DEC_173 = 173;
    /**
     * 十进制数174
     */
    public static final int DEC_174 = 174;
    /**
     * 十进制数175
     */
    public static final int DEC_175 = 175;
    /**
     * 十进制数176
     */
    public static final int DEC_176 = 176;
    /**
     * 十进制数177
     */
    public static final int DEC_177 = 177;
    /**
     * 十进制数178
     */
    public static final int DEC_178 = 178;
    /**
     * 十进制数179
     */
    public static final int DEC_179 = 179;
    /**
     * 十进制数180
     */
    public static final int DEC_180 = 180;
    /**
     * 十进制数181
     */
    public static final int DEC_181 = 181;
    /**
     * 十进制数182
     */
    public static final int DEC_182 = 182;
    /**
     * 十进制数183
     */
    public static final int DEC_183 = 183;
    /**
     * 十进制数184
     */
    public static final int DEC_184 = 184;
    /**
     * 十进制数185
     */
    public static final int DEC_185 = 185;
    /**
     * 十进制数186
     */
    public static final int DEC_186 = 186;
    /**
     * 十进制数187
     */
    public static final int DEC_187 = 187;
    /**
     * 十进制数188
     */
    public static final int DEC_188 = 188;
    /**
     * 十进制数189
     */
    public static final int DEC_189 = 189;
    /**
     * 十进制数190
     */
    public static final int DEC_190 = 190;
    /**
     * 十进制数191
     */
    public static final int DEC_191 = 191;
    /**
     * 十进制数192
     */
    public static final int DEC_192 = 192;
    /**
     * 十进制数193
     */
    public static final int DEC_193 = 193;
    /**
     * 十进制数194
     */
    public static final int DEC_194 = 194;
    /**
     * 十进制数195
     */
    public static final int DEC_195 = 195;
    /**
     * 十进制数196
     */
    public static final int DEC_196 = 196;
    /**
     * 十进制数197
     */
    public static final int DEC_197 = 197;
    /**
     * 十进制数198
     */
    public static final int DEC_198 = 198;
    /**
     * 十进制数199
     */
    public static final int DEC_199 = 199;
    /**
     * 十进制数200
     */
    public static final int DEC_200 = 200;
    /**
     * 十进制数201
     */
    public static final int DEC_201 = 201;
    /**
     * 十进制数202
     */
    public static final int DEC_202 = 202;
    /**
     * 十进制数203
     */
    public static final int DEC_203 = 203;
    /**
     * 十进制数204
     */
    public static final int DEC_204 = 204;
    /**
     * 十进制数205
     */
    public static final int DEC_205 = 205;
    /**
     * 十进制数206
     */
    public static final int DEC_206 = 206;
    /**
     * 十进制数207
     */
    public static final int DEC_207 = 207;
    /**
     * 十进制数208
     */
    public static final int DEC_208 = 208;
    /**
     * 十进制数209
     */
    public static final int DEC_209 = 209;
    /**
     * 十进制数210
     */
    public static final int DEC_210 = 210;
    /**
     * 十进制数211
     */
    public static final int DEC_211 = 211;
    /**
     * 十进制数212
     */
    public static final int DEC_212 = 212;
    /**
     * 十进制数213
     */
    public static final int DEC_213 = 213;
    /**
     * 十进制数214
     */
    public static final int DEC_214 = 214;
    /**
     * 十进制数215
     */
    public static final int DEC_215 = 215;
    /**
     * 十进制数216
     */
    public static final int DEC_216 = 216;
    /**
     * 十进制数217
     */
    public static final int DEC_217 = 217;
    /**
     * 十进制数218
     */
    public static final int DEC_218 = 218;
    /**
     * 十进制数219
     */
    public static final int DEC_219 = 219;
    /**
     * 十进制数220
     */
    public static final int DEC_220 = 220;
    /**
     * 十进制数221
     */
    public static final int DEC_221 = 221;
    /**
     * 十进制数222
     */
    public static final int DEC_222 = 222;
    /**
     * 十进制数223
     */
    public static final int DEC_223 = 223;
    /**
     * 十进制数224
     */
    public static final int DEC_224 = 224;
    /**
     * 十进制数225
     */
    public static final int DEC_225 = 225;
    /**
     * 十进制数226
     */
    public static final int DEC_226 = 226;
    /**
     * 十进制数227
     */
    public static final int DEC_227 = 227;
    /**
     * 十进制数228
     */
    public static final int DEC_228 = 228;
    /**
     * 十进制数229
     */
    public static final int DEC_229 = 229;
    /**
     * 十进制数230
     */
    public static final int DEC_230 = 230;
    /**
     * 十进制数231
     */
    public static final int DEC_231 = 231;
    /**
     * 十进制数232
     */
    public static final int DEC_232 = 232;
    /**
     * 十进制数233
     */
    public static final int DEC_233 = 233;
    /**
     * 十进制数234
     */
    public static final int DEC_234 = 234;
    /**
     * 十进制数235
     */
    public static final int DEC_235 = 235;
    /**
     * 十进制数236
     */
    public static final int DEC_236 = 236;
    /**
     * 十进制数237
     */
    public static final int DEC_237 = 237;
    /**
     * 十进制数238
     */
    public static final int DEC_238 = 238;
    /**
     * 十进制数239
     */
    public static final int DEC_239 = 239;
    /**
     * 十进制数240
     */
    public static final int DEC_240 = 240;
    /**
     * 十进制数241
     */
    public static final int DEC_241 = 241;
    /**
     * 十进制数242
     */
    public static final int DEC_242 = 242;
    /**
     * 十进制数243
     */
    public static final int DEC_243 = 243;
    /**
     * 十进制数244
     */
    public static final int DEC_244 = 244;
    /**
     * 十进制数245
     */
    public static final int DEC_245 = 245;
    /**
     * 十进制数246
     */
    public static final int DEC_246 = 246;
    /**
     * 十进制数247
     */
    public static final int DEC_247 = 247;
    /**
     * 十进制数248
     */
    public static final int DEC_248 = 248;
    /**
     * 十进制数249
     */
    public static final int DEC_249 = 249;
    /**
     * 十进制数250
     */
    public static final int DEC_250 = 250;
    /**
     * 十进制数251
     */
    public static final int DEC_251 = 251;
    /**
     * 十进制数252
     */
    public static final int DEC_252 = 252;
    /**
     * 十进制数253
     */
    public static final int DEC_253 = 253;
    /**
     * 十进制数254
     */
    public static final int DEC_254 = 254;
    /**
     * 十进制数255
     */
    public static final int DEC_255 = 255;
    /**
     * 十进制数256
     */
    public static final int DEC_256 = 256;
    /**
     * 十进制数257
     */
    public static final int DEC_257 = 257;
    /**
     * 十进制数258
     */
    public static final int DEC_258 = 258;
    /**
     * 十进制数259
     */
    public static final int DEC_259 = 259;
    /**
     * 十进制数260
     */
    public static final int DEC_260 = 260;
    /**
     * 十进制数300
     */
    public static final int DEC_300 = 300;
    /**
     * 十进制数400
     */
    public static final int DEC_400 = 400;
    /**
     * 十进制数500
     */
    public static final int DEC_500 = 500;
    /**
     * 十进制数600
     */
    public static final int DEC_600 = 600;
    /**
     * 十进制数700
     */
    public static final int DEC_700 = 700;
    /**
     * 十进制数800
     */
    public static final int DEC_800 = 800;
    /**
     * 十进制数900
     */
    public static final int DEC_900 = 900;
    /**
     * 十进制数1000
     */
    public static final int DEC_1000 = 1000;
    /**
     * 十进制数2000
     */
    public static final int DEC_2000 = 2000;
    /**
     * 十进制数3000
     */
    public static final int DEC_3000 = 3000;
    /**
     * 十进制数4000
     */
    public static final int DEC_4000 = 4000;
    /**
     * 十进制数4094
     */
    public static final int DEC_4094 = 4094;
    /**
     * 十进制数5000
     */
    public static final int DEC_5000 = 5000;
    /**
     * 十进制数6000
     */
    public static final int DEC_6000 = 6000;
    /**
     * 十进制数7000
     */
    public static final int DEC_7000 = 7000;
    /**
     * 十进制数8000
     */
    public static final int DEC_8000 = 8000;
    /**
     * 十进制数9000
     */
    public static final int DEC_9000 = 9000;
    /**
     * 十进制数10000
     */
    public static final long DEC_10000 = 10000;
    /**
     * 十进制数20000
     */
    public static final long DEC_20000 = 20000;
    /**
     * 十进制数30000
     */
    public static final long DEC_30000 = 30000;
    /**
     * 十进制数40000
     */
    public static final long DEC_40000 = 40000;
    /**
     * 十进制数50000
     */
    public static final long DEC_50000 = 50000;
    /**
     * 十进制数60000
     */
    public static final long DEC_60000 = 60000;
    /**
     * 十进制数70000
     */
    public static final long DEC_70000 = 70000;
    /**
     * 十进制数80000
     */
    public static final long DEC_80000 = 80000;
    /**
     * 十进制数90000
     */
    public static final long DEC_90000 = 90000;
    /**
     * 十进制数100000
     */
    public static final long DEC_100000 = 100000;
    /**
     * 十进制数1000000000
     */
    public static final long DEC_1000000000 = 1000000000;

    /** 十六进制单个数字 */
    /**
     * 十六进制字符1
     */
    public static final int HEX_1 = 0X1;
    /**
     * 十六进制字符2
     */
    public static final int HEX_2 = 0X2;
    /**
     * 十六进制字符3
     */
    public static final int HEX_3 = 0X3;
    /**
     * 十六进制字符4
     */
    public static final int HEX_4 = 0X4;
    /**
     * 十六进制字符5
     */
    public static final int HEX_5 = 0X5;
    /**
     * 十六进制字符6
     */
    public static final int HEX_6 = 0X6;
    /**
     * 十六进制字符7
     */
    public static final int HEX_7 = 0X7;
    /**
     * 十六进制字符8
     */
    public static final int HEX_8 = 0X8;
    /**
     * 十六进制字符9
     */
    public static final int HEX_9 = 0X9;
    /**
     * 十六进制字符A
     */
    public static final int HEX_A = 0XA;
    /**
     * 十六进制字符B
     */
    public static final int HEX_B = 0XB;
    /**
     * 十六进制字符C
     */
    public static final int HEX_C = 0XC;
    /**
     * 十六进制字符D
     */
    public static final int HEX_D = 0XD;
    /**
     * 十六进制字符E
     */
    public static final int HEX_E = 0XE;
    /**
     * 十六进制字符F
     */
    public static final int HEX_F = 0XF;

    /** 十六进制两个数字 */
    /**
     * 十六进制字符10
     */
    public static final int HEX_10 = 0X10;
    /**
     * 十六进制字符11
     */
    public static final int HEX_11 = 0X11;
    /**
     * 十六进制字符12
     */
    public static final int HEX_12 = 0X12;
    /**
     * 十六进制字符13
     */
    public static final int HEX_13 = 0X13;
    /**
     * 十六进制字符14
     */
    public static final int HEX_14 = 0X14;
    /**
     * 十六进制字符15
     */
    public static final int HEX_15 = 0X15;
    /**
     * 十六进制字符16
     */
    public static final int HEX_16 = 0X16;
    /**
     * 十六进制字符17
     */
    public static final int HEX_17 = 0X17;
    /**
     * 十六进制字符18
     */
    public static final int HEX_18 = 0X18;
    /**
     * 十六进制字符19
     */
    public static final int HEX_19 = 0X19;
    /**
     * 十六进制字符1A
     */
    public static final int HEX_1A = 0X1A;
    /**
     * 十六进制字符1B
     */
    public static final int HEX_1B = 0X1B;
    /**
     * 十六进制字符1C
     */
    public static final int HEX_1C = 0X1C;
    /**
     * 十六进制字符1D
     */
    public static final int HEX_1D = 0X1D;
    /**
     * 十六进制字符1E
     */
    public static final int HEX_1E = 0X1E;
    /**
     * 十六进制字符1F
     */
    public static final int HEX_1F = 0X1F;
    /**
     * 十六进制字符20
     */
    public static final int HEX_20 = 0X20;
    /**
     * 十六进制字符FF
     */
    public static final int HEX_FF = 0XFF;
}
