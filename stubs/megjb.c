/* Stand-in for libmegjb.so, the billing SDK's native library that PayApplication loads with System.loadLibrary("megjb").
 * It holds nothing but what a JNI library needs: the JNI version it was built for. */
int JNI_OnLoad(void *vm, void *reserved)
{
	(void) vm;
	(void) reserved;
	return 0x00010006; /* JNI_VERSION_1_6 */
}
